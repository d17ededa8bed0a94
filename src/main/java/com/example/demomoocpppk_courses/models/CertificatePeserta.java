package com.example.demomoocpppk_courses.models;

/**
 * The request of test_generate_certificate, which hands it back unread.
 */
public class CertificatePeserta {
}
