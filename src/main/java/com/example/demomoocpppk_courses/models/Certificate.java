/*
 * Persisted record mapped to the certificate table, read and written through plain getter and
 * setter pairs. The database assigns the id on insert, and Hibernate stamps created_at at the same
 * moment. New objects start with isActive 0 and isDeleted false until a caller changes them, so
 * rows saved without those fields still get definite values.
 */
package com.example.demomoocpppk_courses.models;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "certificate")
public class Certificate {
    /**
     * With IDENTITY the id stays null until the row is inserted, and there is no setter, so only
     * the persistence layer fills it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String nip;
    private String nama;
    private String instansi;
    private String nomor;
    private String file;
    private String filename;
    private String url_filename;
    private Integer tahun;
    private String code;
    /**
     * Starts at 0; the service tests set it to 1 when they activate a certificate, and the status
     * filters compare against these integers.
     */
    private Integer isActive = 0;
    private Boolean isDeleted = false;
    /**
     * Filled by Hibernate when the row is first inserted, not by callers; the class offers no
     * getter or setter for it.
     */
    @CreationTimestamp
    private LocalDateTime created_at;

    public Integer getId() {
        return id;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getInstansi() {
        return instansi;
    }

    public void setInstansi(String instansi) {
        this.instansi = instansi;
    }

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl_filename() {
        return url_filename;
    }

    public void setUrl_filename(String url_filename) {
        this.url_filename = url_filename;
    }

    public Integer getTahun() {
        return tahun;
    }

    public void setTahun(Integer tahun) {
        this.tahun = tahun;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
