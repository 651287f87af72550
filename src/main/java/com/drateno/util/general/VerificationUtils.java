/*
 * Format and checksum tests for card numbers, email addresses and two kinds of digit-string
 * identifiers. Each method is a static predicate with no shared state, and the email check goes
 * through testRegex. The identifier checks handle bad input differently: isValidTcNo rejects wrong
 * shapes up front with a regex, while validIRKNNo lets parsing fail and turns any Throwable into
 * false.
 */
package com.drateno.util.general;

import java.util.regex.Pattern;

public class VerificationUtils {

    public static boolean isValidCreditCard(String value)
    {
        // Luhn checksum: walking from the rightmost digit, every second digit is doubled and a
        // doubled value above 9 becomes its digit sum, e.g. 8*2=16 gives 6+1=7. "79927398713" sums
        // to 70 and passes.
        int sum = 0;
        boolean alternate = false;
        for (int i = value.length() - 1; i >= 0; i--)
        {
            // Any non-digit character throws NumberFormatException here; nothing in this method
            // catches it.
            int n = Integer.parseInt(value.substring(i, i + 1));
            if (alternate)
            {
                n *= 2;
                if (n > 9)
                {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static boolean isValidEmailAddress(String email) {
        return testRegex("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", email);
    }

    public static boolean testRegex(String regex, String text) {
        // The pattern is compiled on each call, and matches() requires the whole text to match.
        return Pattern.compile(regex).matcher(text).matches();
    }

    public static boolean isValidTcNo(String text) {
        // Only eleven digits with a non-zero first digit go on; anything else, including null, is
        // rejected before any parsing.
        if (text == null || !text.matches("^[1-9][0-9]{10}$"))
            return false;

        int tekrakam = 0, cifttoplam = 0;
        int tekrakam1 = Integer.valueOf(text.substring(0, 1));
        int tekrakam2 = Integer.valueOf(text.substring(1, 2));
        int tekrakam3 = Integer.valueOf(text.substring(2, 3));
        int cifttoplam1 = Integer.valueOf(text.substring(3, 4));
        int tekrakam4 = Integer.valueOf(text.substring(4, 5));
        int cifttoplam2 = Integer.valueOf(text.substring(5, 6));
        int tekrakam5 = Integer.valueOf(text.substring(6, 7));
        int cifttoplam3 = Integer.valueOf(text.substring(7, 8));
        int tekrakam6 = Integer.valueOf(text.substring(8, 9));
        int tekkontrollce = Integer.valueOf(text.substring(9, 10));
        int ciftkontrollce = Integer.valueOf(text.substring(10, 11));

        // digits at positions 1,3,5,7,9 and 2,4,6,8
        tekrakam = tekrakam1 + tekrakam3 + tekrakam4 + tekrakam5 + tekrakam6;
        cifttoplam = tekrakam2 + cifttoplam1 + cifttoplam2 + cifttoplam3;

        // The eleventh digit must equal the sum of the first ten mod 10. For "12345678950", odd
        // positions sum to 25 and even to 20, the tenth digit is (25*7+20*9)%10 = 5, and
        // (25+20+5)%10 = 0 matches the last digit.
        if (((tekrakam + cifttoplam + tekkontrollce) % 10) != ciftkontrollce)
            return false;

        if ((((tekrakam * 7) + (cifttoplam * 9)) % 10) != tekkontrollce)
            return false;

        // A second condition on the eleventh digit; in the example 25*8 = 200 gives 0, which
        // matches.
        if ((tekrakam * 8) % 10 != ciftkontrollce)
            return false;

        // Rejects numbers whose first ten digits are all the same and whose last digit is 0.
        if (tekrakam1 == tekrakam2 && tekrakam1 == tekrakam3 && tekrakam1 == cifttoplam1 && tekrakam1 == tekrakam4 &&
                tekrakam1 == cifttoplam2 && tekrakam1 == tekrakam5 && tekrakam1 == cifttoplam3 && tekrakam1 == tekrakam6 &&
                tekrakam1 == tekkontrollce && ciftkontrollce == 0)
            return false;

        return true;
    }


    public static boolean validIRKNNo(String irknNo) {
        boolean result = false;
        try{
            // Ten identical digits are rejected before any arithmetic; a null argument throws here
            // and lands in the catch, giving false.
            if(irknNo.equals("0000000000") ||
                    irknNo.equals("1111111111") ||
                    irknNo.equals("2222222222") ||
                    irknNo.equals("3333333333") ||
                    irknNo.equals("4444444444") ||
                    irknNo.equals("5555555555") ||
                    irknNo.equals("6666666666") ||
                    irknNo.equals("7777777777") ||
                    irknNo.equals("8888888888") ||
                    irknNo.equals("9999999999")
            )
                return false;

            int irknNoLength = irknNo.length();
            // Strings that are not all digits, or whose value is beyond the long range, make
            // parseLong throw and so give false.
            if(irknNoLength >= 10 && Long.parseLong(irknNo,10) != 0){
                // With at least ten characters this keeps exactly the last ten, e.g. a
                // 12-character input loses its first two.
                String tmpIrknNo = "0000" + irknNo;
                tmpIrknNo = tmpIrknNo.substring(irknNoLength+4-10);

                // Digits four to six taken together must not be zero.
                if (Integer.parseInt(tmpIrknNo.substring(3,6),10) == 0) return false;

                int nHaneler = Integer.parseInt(tmpIrknNo.substring(9,10),10);

                int nHaneDegerleriToplamlari = 0;
                // Weights run from 10 down to 2 over the first nine digits.
                for( int i=0; i<9; i++){
                    nHaneDegerleriToplamlari = nHaneDegerleriToplamlari + Integer.parseInt(tmpIrknNo.substring(i,i+1),10)*(10-i);
                }

                int nHaneDegerleriToplamlariMod11 = nHaneDegerleriToplamlari%11;

                // The check digit is the remainder itself when it is 0 or 1, otherwise 11 minus
                // it; for "1234567891" the weighted sum is 210, 210 % 11 = 1, so the last digit
                // must be 1, and it is.
                result = ((nHaneDegerleriToplamlariMod11 < 2 && nHaneler == nHaneDegerleriToplamlariMod11)||
                        (nHaneDegerleriToplamlariMod11 >= 2 && nHaneler==(11-nHaneDegerleriToplamlariMod11))
                );
            }
        }
        catch (Throwable e){
            // unparsable input is treated as invalid
        }

        return result;
    }

}
