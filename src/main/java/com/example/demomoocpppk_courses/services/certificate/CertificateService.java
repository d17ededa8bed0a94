/*
 * Service contract for certificate lookups, statistics and writes. Most methods wrap their outcome
 * in a Response carrying a status, a message and data. Three methods hand back raw entity lists
 * instead.
 */
package com.example.demomoocpppk_courses.services.certificate;

import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.models.CertificatePeserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;

import java.util.List;

public interface CertificateService {
    Response findByIsActive(
            String nip, Integer isActive, Boolean isDeleted);

    Response findByIsActive(
            String nip, Boolean isDeleted);

    Response findByIsAllActive(
            String nip, Integer isActive, Boolean isDeleted);

    Response findByAllIsActive(
            Integer isActive, Boolean isDeleted);

    Response findByAllIsActiveInstansi(
            Integer isActive, Boolean isDeleted, String instansi);

    Response findByAllIsActiveInstansiTahun(
            Integer isActive, Boolean isDeleted, String instansi, Integer tahun);

    Response findByAllIsActiveTahun(
            Integer isActive, Boolean isDeleted, Integer tahun);

    Response findByInstansiIsActive(
            String instansi, Integer isActive, Boolean isDeleted);

    Response findByCodeIsActive(
            String code, Integer isActive, Boolean isDeleted);

    Response getInstansi(
            Integer isActive, Boolean isDeleted);

    Response getTotalByTahun(
            Integer tahun);

    /**
     * In the implementation, username is the nip used to look for an existing record, and nomor
     * overrides the number taken from the request.
     */
    Response add_certificate(
            String username, String nomor, Certificate request);

    Response update_certificate(
            String code, Certificate request);

    Response test_generate_certificate(
            CertificatePeserta request);

    /**
     * These three return repository results directly, without a Response wrapper, so an empty list
     * is the only sign of no match.
     */
    List<Certificate> findByTahun(
            Integer tahun);

    List<Certificate> findByTotalPerHari(
            String tanggal);

    List<Certificate> findByTotalGeneratePerHari(
            String tanggal);

    Response findByInstansi(
            Integer isActive);
}
