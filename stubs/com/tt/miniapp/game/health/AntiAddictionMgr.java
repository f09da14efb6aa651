// Stand-in for the mini-game host's anti-addiction service. Its verify answer comes from the ID number:
// an 18-character number must carry the right check digit (GB 11643), a 15-digit one has none to check.
package com.tt.miniapp.game.health;

import android.util.Log;

public class AntiAddictionMgr {
    private static final AntiAddictionMgr INSTANCE = new AntiAddictionMgr();
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";
    public long faqItemId = 6800000000000000001L;

    public static class VerifyResult {
        public final boolean verified;
        public final String message;

        VerifyResult(boolean verified, String message) {
            this.verified = verified;
            this.message = message;
        }
    }

    public static AntiAddictionMgr inst() {
        return INSTANCE;
    }

    public long getFAQItemId() {
        return faqItemId;
    }

    public VerifyResult verify(String uid, String name, String idCard) {
        Log.d("AntiAddictionMgr", "verify uid=" + uid);
        boolean verified;
        if (idCard.matches("\\d{15}")) {
            verified = true;
        } else if (idCard.matches("\\d{17}[\\dXx]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            verified = CHECK_DIGITS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
        } else {
            verified = false;
        }
        return new VerifyResult(verified, verified ? "" : "身份证号码校验未通过");
    }
}
