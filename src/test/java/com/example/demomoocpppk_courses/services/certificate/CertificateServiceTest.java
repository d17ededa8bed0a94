/*
 * Integration tests that boot the Spring context and drive CertificateService against the real
 * repository, checking each reply's status, message and data. A wipe before every test leaves the
 * certificate table empty, so counts, ids and list order are predictable. The add helper saves a
 * row, and activate saves it again through update by code with isActive 1. Later lookups are then
 * checked for which rows they return and in what order.
 */
package com.example.demomoocpppk_courses.services.certificate;

import static org.junit.jupiter.api.Assertions.*;

import com.example.demomoocpppk_courses.DemomoocpppkCoursesApplication;
import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.models.CertificatePeserta;
import com.example.demomoocpppk_courses.payloads.responses.Response;
import com.example.demomoocpppk_courses.repositories.CertificateRepository;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class CertificateServiceTest {
    @Autowired
    private CertificateService service;
    @Autowired
    private CertificateRepository repository;

    /**
     * The cached context and its database are shared across tests, so without this wipe earlier
     * rows would leak into counts and lists.
     */
    @BeforeEach
    void emptyTable() {
        repository.deleteAll();
    }

    /**
     * Builds an unsaved Certificate with fields derived from nip: nip 198001 gives nama 'Nama
     * 198001' and filename '198001.pdf'. Nomor, code and status are left unset.
     */
    private static Certificate request(String nip, String instansi, Integer tahun) {
        Certificate request = new Certificate();
        request.setNip(nip);
        request.setNama("Nama " + nip);
        request.setInstansi(instansi);
        request.setFile("file-" + nip);
        request.setFilename(nip + ".pdf");
        request.setUrl_filename("/files/" + nip + ".pdf");
        request.setTahun(tahun);
        return request;
    }

    /**
     * Saves through the service with nomor 'NO-' plus nip, then casts the data back to the stored
     * row, which carries its new id and generated code.
     */
    private Certificate add(String nip, String instansi, Integer tahun) {
        return (Certificate) service.add_certificate(nip, "NO-" + nip, request(nip, instansi, tahun)).getData();
    }

    /**
     * Writes isActive 1 back through update by the row's own code and returns the updated row
     * taken from the response data.
     */
    private Certificate activate(Certificate certificate) {
        certificate.setIsActive(1);
        return (Certificate) service.update_certificate(certificate.getCode(), certificate).getData();
    }

    /**
     * Every reply here has status 201, even 'not found' ones, so only message and data tell
     * outcomes apart.
     */
    private static void assertResponse(Response response, String message, Object data) {
        assertEquals(201, response.getStatus());
        assertEquals(message, response.getMessage());
        assertEquals(data, response.getData());
    }

    /**
     * Keeps the ids in response order, so the assertions check ordering as well as membership.
     */
    private static List<Integer> ids(Response response) {
        return ((List<?>) response.getData()).stream().map(c -> ((Certificate) c).getId()).toList();
    }

    @Test
    void startMakesTableAndServes() {
        // Starts a second application; port 0 asks for any free port, so a positive port proves
        // the server bound, and try-with-resources shuts it down.
        try (ConfigurableApplicationContext context = SpringApplication.run(
                DemomoocpppkCoursesApplication.class, "--server.port=0")) {
            assertTrue(context.isRunning());
            assertTrue(((WebServerApplicationContext) context).getWebServer().getPort() > 0);
            assertEquals(0, context.getBean(JdbcTemplate.class)
                    .queryForObject("SELECT COUNT(*) FROM certificate", Integer.class));
        }
    }

    @Test
    void addCertificateSavesOnceThenReturnsStoredRow() {
        Certificate request = request("198001", "BKN", 2024);
        // Overwritten: the stored row takes nomor from the second argument, '001/2024'.
        request.setNomor("ignored");
        Response first = service.add_certificate("198001", "001/2024", request);
        assertEquals(201, first.getStatus());
        // Creating a new row is reported with message 'not found', and its data is the saved
        // entity with an id and a 13-character alphanumeric code.
        assertEquals("not found", first.getMessage());
        Certificate saved = (Certificate) first.getData();
        assertNotNull(saved.getId());
        assertTrue(saved.getCode().matches("[A-Za-z0-9]{13}"));
        assertEquals(List.of("198001", "Nama 198001", "BKN", "001/2024", "file-198001", "198001.pdf", "/files/198001.pdf", 2024, 0, false),
                List.of(saved.getNip(), saved.getNama(), saved.getInstansi(), saved.getNomor(), saved.getFile(),
                        saved.getFilename(), saved.getUrl_filename(), saved.getTahun(), saved.getIsActive(), saved.getIsDeleted()));

        // A second add for the same nip, with a different nama and nomor, must return the existing
        // row unchanged with 'success' and insert nothing.
        request.setNama("Other");
        Response second = service.add_certificate("198001", "002/2024", request);
        assertEquals("success", second.getMessage());
        Certificate stored = (Certificate) second.getData();
        assertEquals(List.of(saved.getId(), saved.getCode(), "Nama 198001", "001/2024"),
                List.of(stored.getId(), stored.getCode(), stored.getNama(), stored.getNomor()));
        assertEquals(1, repository.count());
    }

    @Test
    void updateCertificateByCodeKeepsTahunAndCode() {
        Certificate saved = add("198001", "BKN", 2024);
        // A fresh request with no file set; the update copies that null over the stored file, as
        // checked below.
        Certificate request = new Certificate();
        request.setNip("198002");
        request.setNama("Sari");
        request.setInstansi("Kemenkes");
        request.setNomor("009");
        request.setIsActive(1);
        // Tahun 1999 and code 'OTHER' must be ignored: the stored row keeps 2024 and its original
        // code.
        request.setTahun(1999);
        request.setCode("OTHER");
        assertEquals("success", service.update_certificate(saved.getCode(), request).getMessage());

        Certificate stored = repository.findById(saved.getId()).orElseThrow();
        assertEquals(List.of("198002", "Sari", "Kemenkes", "009", 1, false, 2024, saved.getCode()),
                List.of(stored.getNip(), stored.getNama(), stored.getInstansi(), stored.getNomor(),
                        stored.getIsActive(), stored.getIsDeleted(), stored.getTahun(), stored.getCode()));
        assertNull(stored.getFile());

        // An unknown code yields 'not found' with null data rather than an exception.
        assertResponse(service.update_certificate("NOPE", request), "not found", null);
    }

    @Test
    void findByNip() {
        // Two rows for 198001, the first active and the second inactive, plus one row for another
        // nip.
        Certificate active = activate(add("198001", "BKN", 2024));
        Certificate inactive = add("198001", "BKN", 2024);
        add("198002", "BKN", 2024);

        // The three-argument lookup returns a single Certificate, here the inactive one; an
        // unknown nip gives null data.
        assertEquals(inactive.getId(), ((Certificate) service.findByIsActive("198001", 0, false).getData()).getId());
        assertResponse(service.findByIsActive("198003", 0, false), "not found", null);
        // The two-argument form with true returns both 198001 rows in id order; an unknown nip
        // gives an empty list.
        assertEquals(List.of(active.getId(), inactive.getId()), ids(service.findByIsActive("198001", true)));
        assertResponse(service.findByIsActive("198003", false), "not found", List.of());
        // With 0 and true this yields the one active row; for 198002 with 1 and false it gives an
        // empty list.
        Response allActive = service.findByIsAllActive("198001", 0, true);
        assertEquals("success", allActive.getMessage());
        assertEquals(active.getId(), ((Certificate) allActive.getData()).getId());
        assertResponse(service.findByIsAllActive("198002", 1, false), "not found", List.of());
    }

    @Test
    void findByCode() {
        Certificate saved = add("198001", "BKN", 2024);
        // A fresh row matches its code only with status 0; asking for status 1 gives 'not found'
        // and null data.
        Response found = service.findByCodeIsActive(saved.getCode(), 0, false);
        assertEquals("success", found.getMessage());
        assertEquals(saved.getId(), ((Certificate) found.getData()).getId());
        assertResponse(service.findByCodeIsActive(saved.getCode(), 1, false), "not found", null);
    }

    @Test
    void listByStatusOldestFirst() {
        Certificate first = add("198001", "BKN", 2024);
        Certificate second = add("198002", "Kemenkes", 2024);
        Certificate third = add("198003", "BKN", 2023);
        activate(add("198004", "BKN", 2024));

        // Rows come back oldest first, and the activated fourth row is absent. Filtering on 'BKN'
        // keeps rows 1 and 3, tahun 2024 keeps rows 1 and 2, and both filters together keep only
        // row 1. Empty results are 'not found' with an empty list.
        assertEquals(List.of(first.getId(), second.getId(), third.getId()), ids(service.findByAllIsActive(0, false)));
        assertEquals(List.of(first.getId(), third.getId()), ids(service.findByAllIsActiveInstansi(0, false, "BKN")));
        assertEquals(List.of(first.getId(), second.getId()), ids(service.findByAllIsActiveTahun(0, false, 2024)));
        assertEquals(List.of(first.getId()), ids(service.findByAllIsActiveInstansiTahun(0, false, "BKN", 2024)));
        assertEquals(List.of(second.getId()), ids(service.findByInstansiIsActive("Kemenkes", 0, false)));
        assertResponse(service.findByAllIsActive(0, true), "not found", List.of());
        assertResponse(service.findByInstansiIsActive("BPS", 0, false), "not found", List.of());
    }

    @Test
    void listInstitutions() {
        add("198001", "BKN", 2024);
        add("198002", "Kemenkes", 2024);
        add("198003", "BKN", 2024);

        // Three rows with two distinct institutions give each name once, 'BKN' then 'Kemenkes'; a
        // status with no rows gives an empty list.
        assertResponse(service.getInstansi(0, false), "success", List.of("BKN", "Kemenkes"));
        assertResponse(service.findByInstansi(0), "success", List.of("BKN", "Kemenkes"));
        assertResponse(service.getInstansi(1, false), "not found", List.of());
        assertResponse(service.findByInstansi(1), "not found", List.of());
    }

    @Test
    void yearlyFigures() {
        add("198001", "BKN", 2024);
        activate(add("198002", "BKN", 2024));
        add("198003", "BKN", 2023);

        // The 2024 total counts active and inactive rows alike, 2 of the 3, and a year with no
        // rows still answers 'success' with 0.
        assertResponse(service.getTotalByTahun(2024), "success", 2);
        assertResponse(service.getTotalByTahun(2000), "success", 0);
        assertEquals(2, service.findByTahun(2024).size());
    }

    @Test
    void dailyFigures() {
        add("198001", "BKN", 2024);
        Certificate active = activate(add("198002", "BKN", 2024));
        String today = LocalDate.now().toString();

        // Both rows created today count for the day, but the generated-per-day list holds only the
        // activated one; a day with no rows gives an empty list.
        assertEquals(2, service.findByTotalPerHari(today).size());
        assertEquals(List.of(active.getId()),
                service.findByTotalGeneratePerHari(today).stream().map(Certificate::getId).toList());
        assertEquals(List.of(), service.findByTotalPerHari("2000-01-01"));
    }

    @Test
    void testGenerateEchoesRequest() {
        CertificatePeserta request = new CertificatePeserta();
        // The very request object comes back as data and nothing is stored, as the zero row count
        // confirms.
        assertResponse(service.test_generate_certificate(request), "success", request);
        assertEquals(0, repository.count());
    }
}
