/*
 * Spring bean that returns a random string of letters and digits of the requested length.
 */
package com.example.demomoocpppk_courses.utils;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.stereotype.Component;

@Component
public class GeneralUtils {
    public String GenerateRandomAlphaNumeric(int length) {
        return RandomStringUtils.randomAlphanumeric(length);
    }
}
