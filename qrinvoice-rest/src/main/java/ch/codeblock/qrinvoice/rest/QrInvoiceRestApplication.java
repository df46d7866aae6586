package ch.codeblock.qrinvoice.rest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the REST service, by default on port 8080.
 */
@SpringBootApplication
public class QrInvoiceRestApplication {

    /**
     * Spring Boot scans this package and its sub-packages, which is how the controller,
     * QrInvoiceApiImpl and ModelMapper are found.
     */
    public static void main(String[] args) {
        SpringApplication.run(QrInvoiceRestApplication.class, args);
    }

}
