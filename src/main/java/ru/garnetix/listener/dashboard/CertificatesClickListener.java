/*
 * Reports a certificates tap, carrying no data; a DashboardEvent kind.
 */
package ru.garnetix.listener.dashboard;

public interface CertificatesClickListener extends DashboardEvent {
    void onCertificatesClick();
}
