/*
 * Builds Spring Security web authentication details that also carry a "repository" string read
 * from the request's JSON body. The constructor reads the body as UTF-8, parses it as a JSON
 * object and keeps the repository value if present. Read or parse failures are logged and leave
 * the value null. equals and hashCode add that value to the parent's comparison.
 */
package com.galderix.myinsight.servletwrapper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public class MyInsightWebAuthenticationDetails extends WebAuthenticationDetails {

    private static final long serialVersionUID = 580L;
    private static final Logger LOGGER = Logger.getLogger(MyInsightWebAuthenticationDetails.class.getName());

    private final String repository;

    public MyInsightWebAuthenticationDetails(HttpServletRequest request) {
        super(request);
        String strBodyJson = "";
        try {
            strBodyJson = IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8.toString());
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error reading http request body", e);
        }
        String repo = null;
        try {
            // A body that is not a JSON object throws a RuntimeException here, which is caught
            // below and leaves repo null.
            JsonObject requestBody = JsonParser.parseString(strBodyJson).getAsJsonObject();
            if (requestBody.has("repository")) {
                repo = requestBody.get("repository").getAsString();
            }
        } catch (RuntimeException e) {
            LOGGER.log(Level.WARNING, "Could not read repository from http request body", e);
        }
        // Assigned once after both try blocks because the field is final.
        repository = repo;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj) && obj.getClass() == getClass()) {
            MyInsightWebAuthenticationDetails rhs = (MyInsightWebAuthenticationDetails) obj;
            // A null repository matches only another null repository.
            if (this.repository == null && rhs.getRepository() != null) {
                return false;
            } else return this.repository == null || this.repository.equals(rhs.getRepository());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        // The parent hash is multiplied by the repository hash mod 7, so a null repository gives
        // 0, a hash of 15 gives factor 1, and a negative hash gives a negative factor.
        code = code * ((repository == null ? 0 : repository.hashCode()) % 7);
        return code;
    }

    public String getRepository() {
        return repository;
    }

}
