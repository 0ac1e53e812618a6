// Stand-in for the SMS verification service, a server that can't be had here. It "sends" a random
// code by printing the text that the phone would get, keeps it, and checks submitted codes.
package org.smsservice;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SmsCodeService {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> sent = new HashMap<>();

    /** False for an empty number. */
    public static boolean sendCode(String country, String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sent.put(country + phone, code);
        System.out.println("SMS to " + country + " " + phone + ": your verification code is " + code);
        return true;
    }

    /** False for a number that was sent no code. */
    public static boolean checkCode(String country, String phone, String code) {
        String kept = sent.get(country + phone);
        return kept != null && kept.equals(code);
    }
}
