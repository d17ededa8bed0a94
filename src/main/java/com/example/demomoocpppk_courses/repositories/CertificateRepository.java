/*
 * Spring Data JPA repository for Certificate rows keyed by an Integer id, mostly queried through
 * native SQL on the certificate table. Most queries filter on is_active, passed as an Integer
 * flag, and on is_deleted, passed as a Boolean. They then narrow by nip, code, instansi or tahun.
 * The capped lists use the comma form of LIMIT, meaning offset 0 and at most 100 rows. The
 * interface-level @Transactional runs each declared query in a transaction.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Certificate;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public interface CertificateRepository extends JpaRepository<Certificate, Integer> {
    /**
     * Single-row native query. Spring Data returns null when no row matches and throws when more
     * than one row matches.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.nip = :nip AND certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted", nativeQuery = true)
    Certificate findByIsActive(
            @Param(value = "nip") String nip,
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted
    );
    /**
     * Overload of the method above, told apart by its parameter count. It has no is_active filter,
     * so it returns every certificate of the nip with the given deleted flag, in no set order.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.nip = :nip AND certificate.is_deleted = :isDeleted", nativeQuery = true)
    List<Certificate> findByIsActive(
            @Param(value = "nip") String nip,
            @Param(value = "isDeleted") Boolean isDeleted
    );

    /**
     * Same filter as the single-row findByIsActive, but it returns every match as a list, so
     * several rows for one nip raise no exception.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.nip = :nip AND certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted", nativeQuery = true)
    List<Certificate> findByIsAllActive(
            @Param(value = "nip") String nip,
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted);

    /**
     * ORDER BY created_at sorts ascending by default, so this returns at most the 100
     * earliest-created matches.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted ORDER BY certificate.created_at LIMIT 0, 100", nativeQuery = true)
    List<Certificate> findByAllIsActive(
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted
    );

    /**
     * Same ordering and 100-row cap as findByAllIsActive, narrowed to one instansi.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted AND certificate.instansi = :instansi ORDER BY certificate.created_at LIMIT 0, 100", nativeQuery = true)
    List<Certificate> findByAllIsActiveInstansi(
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted,
            @Param(value = "instansi") String instansi
    );

    @Query(value = "SELECT * FROM certificate WHERE certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted AND certificate.instansi = :instansi AND certificate.tahun = :tahun ORDER BY certificate.created_at LIMIT 0, 100", nativeQuery = true)
    List<Certificate> findByAllIsActiveInstansiTahun(
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted,
            @Param(value = "instansi") String instansi,
            @Param(value = "tahun") Integer tahun
    );

    /**
     * Same as the instansi-and-tahun variant above, without the instansi filter.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted AND certificate.tahun = :tahun ORDER BY certificate.created_at LIMIT 0, 100", nativeQuery = true)
    List<Certificate> findByAllIsActiveTahun(
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted,
            @Param(value = "tahun") Integer tahun
    );

    /**
     * There is no ORDER BY, so when more than 100 rows match, the database decides which 100 are
     * returned.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.instansi = :instansi AND certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted LIMIT 0, 100", nativeQuery = true)
    List<Certificate> findByInstansiIsActive(
            @Param(value = "instansi") String instansi,
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted
    );

    /**
     * Same null-or-exception single-row behaviour as findByIsActive, so a second active, undeleted
     * row with the same code makes the call throw.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.code = :code AND certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted", nativeQuery = true)
    Certificate findByCodeIsActive(
            @Param(value = "code") String code,
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted
    );

    /**
     * GROUP BY yields one row per distinct instansi, in no set order.
     */
    @Query(value = "SELECT certificate.instansi AS instansi FROM certificate WHERE certificate.is_active = :isActive AND certificate.is_deleted = :isDeleted GROUP BY certificate.instansi", nativeQuery = true)
    List<String> getInstansi(
            @Param(value = "isActive") Integer isActive,
            @Param(value = "isDeleted") Boolean isDeleted
    );

    /**
     * Counts the year's certificates whatever their flags. COUNT always yields one row, so the
     * result is 0 rather than null when nothing matches.
     */
    @Query(value = "SELECT COUNT(certificate.id) AS jumlah FROM certificate WHERE certificate.tahun = :tahun", nativeQuery = true)
    Integer findByTotalByTahun(
            @Param(value = "tahun") Integer tahun
    );

    /**
     * DATE() drops the time part of created_at, so tanggal must be a date-only string the database
     * can compare. No status filter is applied.
     */
    @Query(value = "SELECT * FROM certificate WHERE DATE(certificate.created_at) = :tanggal", nativeQuery = true)
    List<Certificate> findByTotalPerHari(
            @Param(value = "tanggal") String tanggal
    );

    /**
     * Same day filter as above, limited to is_active = 1, with deleted rows included.
     */
    @Query(value = "SELECT * FROM certificate WHERE certificate.is_active = 1 AND DATE(certificate.created_at) = :tanggal", nativeQuery = true)
    List<Certificate> findByTotalGeneratePerHari(
            @Param(value = "tanggal") String tanggal
    );

    /**
     * Derived from the method name, this query matches the entity's tahun property and has no
     * status filter.
     */
    List<Certificate> findByTahun(
            Integer tahun);

    /**
     * Returns an empty Optional when absent. Unlike findByCodeIsActive, it also matches inactive
     * and deleted rows.
     */
    Optional<Certificate> findByCode(
            String code);

    /**
     * Filters on is_active only, so deleted certificates also supply instansi values.
     */
    @Query(value = "SELECT certificate.instansi FROM certificate WHERE certificate.is_active = :isActive GROUP BY certificate.instansi", nativeQuery = true)
    List<String> findByInstansi(
            @Param(value = "isActive") Integer isActive
    );
}
