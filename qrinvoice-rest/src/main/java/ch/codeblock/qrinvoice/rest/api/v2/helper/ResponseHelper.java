package ch.codeblock.qrinvoice.rest.api.v2.helper;

import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;

/**
 * content must not be null, since its length is read for the content-length header before the
 * response is built.
 */
public class ResponseHelper {

    /**
     * @return a 200 response that hands the content over as a file download with the given name
     */
    public ResponseEntity<byte[]> buildResponse(final byte[] content, final String fileName) {
        final HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Description", "File Transfer");
        headers.add("Content-Disposition", "attachment; filename=" + fileName);
        headers.add("content-length", String.valueOf(content.length));

        return ResponseEntity
                .ok()
                .headers(headers)
                .body(content);
    }

}
