package ru.garnetix.migration.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app may find its API: hosts to probe ("dns"), URLs of config files that list more
 * hosts ("files"), and configs pushed to every user ("globalConfigs"). Stored as JSON by
 * RemoteConfig and read back by PreferencesImpl.getFile.
 */
public class DNSConfig {

    private List<String> dns = new ArrayList<>();
    private List<String> files = new ArrayList<>();
    private List<DNSConfig> globalConfigs = new ArrayList<>();

    /**
     * Own hosts first, then those of the global configs, each once.
     */
    public ArrayList<String> createDnsList() {
        ArrayList<String> list = new ArrayList<>();
        addAll(list, dns, null);
        if (globalConfigs != null) {
            for (DNSConfig config : globalConfigs) {
                addAll(list, config.createDnsList(), null);
            }
        }
        return list;
    }

    /**
     * Own config files first, then those of the global configs, each once, without the ones
     * already checked.
     */
    public ArrayList<String> createFilesList(List<String> alreadyChecked) {
        ArrayList<String> list = new ArrayList<>();
        addAll(list, files, alreadyChecked);
        if (globalConfigs != null) {
            for (DNSConfig config : globalConfigs) {
                addAll(list, config.createFilesList(alreadyChecked), null);
            }
        }
        return list;
    }

    private static void addAll(List<String> to, List<String> from, List<String> skip) {
        if (from == null) return;
        for (String item : from) {
            if (item != null && !to.contains(item) && (skip == null || !skip.contains(item))) {
                to.add(item);
            }
        }
    }

    public List<String> getDns() {
        return dns;
    }

    public void setDns(List<String> dns) {
        this.dns = dns;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public List<DNSConfig> getGlobalConfigs() {
        return globalConfigs;
    }

    public void setGlobalConfigs(List<DNSConfig> globalConfigs) {
        this.globalConfigs = new ArrayList<>(globalConfigs);
    }
}
