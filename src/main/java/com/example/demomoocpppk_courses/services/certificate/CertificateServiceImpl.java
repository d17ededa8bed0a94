/*
 * Implements the certificate service by delegating each call to CertificateRepository and wrapping
 * the outcome in a Response. Every Response is given status 201 whether or not data was found, so
 * callers tell outcomes apart by the message, "success" or "not found". add_certificate and
 * update_certificate are the only methods that write. add_certificate first looks for an existing
 * record and only creates one when none is found. update_certificate overwrites a record located
 * by its code.
 */
package com.example.demomoocpppk_courses.services.certificate;

import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.models.CertificatePeserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.CertificateRepository;
import com.example.demomoocpppk_courses.utils.GeneralUtils;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CertificateServiceImpl implements CertificateService {
    /**
     * Source of every read and write in this class.
     */
    @Autowired
    private CertificateRepository certificateRepository;
    /**
     * Used only to generate the random code of new certificates.
     */
    @Autowired
    private GeneralUtils generalUtils;

    @Override
    public Response findByIsActive(String nip, Integer isActive, Boolean isDeleted) {
        // Null when nothing matches. The call throws if more than one row matches.
        Certificate certificate = certificateRepository.findByIsActive(nip, isActive, isDeleted);
        Response response = new Response();

        // Both branches set the same status and pass the certificate through, so on "not found"
        // the data is null.
        if (certificate == null) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

        @Override
        public Response findByIsActive (String nip, Boolean isDeleted){
            // is_deleted is bound to false here, so the result is every non-deleted certificate of
            // the nip, active or not.
            List<Certificate> certificate = certificateRepository.findByIsActive(nip, false);
            Response response = new Response();

            if (certificate.size() == 0) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(certificate);
            } else {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("success");
                response.setData(certificate);
            }

            return response;
        }

        @Override
        public Response findByIsAllActive (String nip, Integer isActive, Boolean isDeleted){
            // The query is bound to is_active 1 and not deleted. The empty list is returned as
            // data on "not found".
            List<Certificate> certificate = certificateRepository.findByIsAllActive(nip, 1, false);
            Response response = new Response();

            if (certificate.size() == 0) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(certificate);
            } else {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("success");
                // Only the first row is returned, and with no ORDER BY in the query which row
                // comes first is not fixed. Data is therefore a single Certificate on success but
                // a list on "not found".
                response.setData(certificate.get(0));
            }

            return response;
        }

    @Override
    public Response findByAllIsActive(Integer isActive, Boolean isDeleted) {
        // Returns at most 100 rows, the earliest created first.
        List<Certificate> certificate = certificateRepository.findByAllIsActive(isActive, isDeleted);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

    @Override
    public Response findByInstansiIsActive(String instansi, Integer isActive, Boolean isDeleted) {
        // Capped at 100 rows in no fixed order.
        List<Certificate> certificate = certificateRepository.findByInstansiIsActive(instansi, isActive, isDeleted);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

        @Override
        public Response findByCodeIsActive (String code, Integer isActive, Boolean isDeleted){
            // Null when no row matches, and the call throws if the code matches several active,
            // undeleted rows.
            Certificate certificate = certificateRepository.findByCodeIsActive(code, isActive, isDeleted);
            Response response = new Response();

            if (certificate == null) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(certificate);
            } else {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("success");
                response.setData(certificate);
            }

            return response;
        }

        @Override
        public Response getInstansi (Integer isActive, Boolean isDeleted){
            // Data is a list of distinct instansi strings, not of certificates.
            List<String> certificate = certificateRepository.getInstansi(isActive, isDeleted);
            Response response = new Response();

            if (certificate.size() == 0) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                response.setData(certificate);
            } else {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("success");
                response.setData(certificate);
            }

            return response;
        }

    @Override
    public Response getTotalByTahun(Integer tahun) {
        // There is no empty branch because the count query always yields a number, 0 for a year
        // with no certificates.
        Integer total = certificateRepository.findByTotalByTahun(tahun);
        Response response = new Response();

        response.setStatus(HttpStatus.CREATED.value());
        response.setMessage("success");
        response.setData(total);

        return response;
    }

    @Override
    public Response add_certificate(String username, String nomor, Certificate request) {
        // Looks for an inactive (is_active 0), non-deleted certificate whose nip equals username.
        // Only when none exists is a new one created.
        Certificate certificate = certificateRepository.findByIsActive(username, 0, false);
        Response response = new Response();

        if (certificate == null) {
            // The new entity copies fields from the request, except nomor, which comes from the
            // argument, and code, which is generated. Active and deleted flags are not set here.
            Certificate _certificate = new Certificate();
            _certificate.setNip(request.getNip());
            _certificate.setNama(request.getNama());
            _certificate.setInstansi(request.getInstansi());
            _certificate.setNomor(nomor);
            _certificate.setFile(request.getFile());
            _certificate.setFilename(request.getFilename());
            _certificate.setUrl_filename(request.getUrl_filename());
            _certificate.setTahun(request.getTahun());
            // The code is a fresh 13-character alphanumeric string.
            _certificate.setCode(generalUtils.GenerateRandomAlphaNumeric(13));
            // The instance returned by save is kept so the response carries the persisted state.
            certificate = certificateRepository.save(_certificate);

            response.setStatus(HttpStatus.CREATED.value());
            // Creation reports "not found", while returning an existing record reports "success".
            // Both carry the certificate as data.
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

        @Override
        public Response update_certificate (String code, Certificate request){
            // Matches by code alone, so inactive and deleted certificates can also be updated.
            Optional<Certificate> certificate = certificateRepository.findByCode(code);
            Response response = new Response();

            if (certificate.isEmpty()) {
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("not found");
                // Unlike the finder methods, the not-found data here is an explicit null.
                response.setData(null);
            } else {
                Certificate _certificate = certificate.get();
                // Every listed field, including isActive and isDeleted, is replaced with the
                // request's value. tahun and code keep their stored values.
                _certificate.setNip(request.getNip());
                _certificate.setNama(request.getNama());
                _certificate.setInstansi(request.getInstansi());
                _certificate.setNomor(request.getNomor());
                _certificate.setFile(request.getFile());
                _certificate.setFilename(request.getFilename());
                _certificate.setUrl_filename(request.getUrl_filename());
                _certificate.setIsActive(request.getIsActive());
                _certificate.setIsDeleted(request.getIsDeleted());

                // The returned instance is not used, so the response carries the loaded entity
                // after its fields were changed.
                certificateRepository.save(_certificate);
                response.setStatus(HttpStatus.CREATED.value());
                response.setMessage("success");
                response.setData(_certificate);
            }

            return response;
        }

        @Override
        public Response test_generate_certificate (CertificatePeserta request){
            // Echoes the request back in a success Response without touching the repository.
            Response response = new Response();
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(request);

            return response;
        }

        @Override
        public List<Certificate> findByTahun (Integer tahun){
            return certificateRepository.findByTahun(tahun);
        }

    @Override
    public List<Certificate> findByTotalPerHari(String tanggal) {
        // Returns every certificate created on the given day, whatever its flags.
        return certificateRepository.findByTotalPerHari(tanggal);
    }

    @Override
    public List<Certificate> findByTotalGeneratePerHari(String tanggal) {
        // Only rows with is_active 1 for that day, deleted ones included.
        return certificateRepository.findByTotalGeneratePerHari(tanggal);
    }

    @Override
    public Response findByAllIsActiveInstansi(Integer isActive, Boolean isDeleted, String instansi) {
        // Returns at most 100 rows for one instansi, earliest created first.
        List<Certificate> certificate = certificateRepository.findByAllIsActiveInstansi(isActive, isDeleted, instansi);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

    @Override
    public Response findByAllIsActiveInstansiTahun(Integer isActive, Boolean isDeleted, String instansi, Integer tahun) {
        // Same cap and order, filtered by both instansi and tahun.
        List<Certificate> certificate = certificateRepository.findByAllIsActiveInstansiTahun(isActive, isDeleted, instansi, tahun);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

    @Override
    public Response findByAllIsActiveTahun(Integer isActive, Boolean isDeleted, Integer tahun) {
        // Same cap and order, filtered by tahun.
        List<Certificate> certificate = certificateRepository.findByAllIsActiveTahun(isActive, isDeleted, tahun);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }

    @Override
    public Response findByInstansi(Integer isActive) {
        // Distinct instansi values for the flag, with deleted certificates included, unlike
        // getInstansi.
        List<String> certificate = certificateRepository.findByInstansi(isActive);
        Response response = new Response();

        if (certificate.size() == 0) {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("not found");
            response.setData(certificate);
        } else {
            response.setStatus(HttpStatus.CREATED.value());
            response.setMessage("success");
            response.setData(certificate);
        }

        return response;
    }
}
