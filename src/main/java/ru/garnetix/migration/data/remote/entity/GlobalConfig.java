package ru.garnetix.migration.data.remote.entity;

/**
 * One config of a "dnsf" push: hosts and config files for every user, kept in
 * DNSConfig.globalConfigs.
 */
public class GlobalConfig extends DNSConfig {
}
