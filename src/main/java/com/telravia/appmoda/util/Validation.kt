package com.telravia.appmoda.util

import android.util.Patterns

object Validation {

    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Masked ("11.222.333/0001-81") or bare CNPJ with correct check digits. */
    @JvmStatic
    fun isValidCNPJ(cnpj: String?): Boolean =
        hasCheckDigits(cnpj, 14, intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2))

    /** Masked ("529.982.247-25") or bare CPF with correct check digits. */
    @JvmStatic
    fun isValidCPF(cpf: String?): Boolean =
        hasCheckDigits(cpf, 11, intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2))

    // Mod-11 check of the last two digits; weights end with the weights of the last digit.
    private fun hasCheckDigits(document: String?, size: Int, weights: IntArray): Boolean {
        val d = Utils.removeDocumentMask(document ?: return false)
        // Rejects the wrong length, non-digits and one digit repeated, like "11111111111", which
        // would pass the mod-11 sums.
        if (d.length != size || !d.all { it.isDigit() } || d.all { it == d[0] }) return false
        for (n in size - 2 until size) {
            // For a CPF, n = 9 takes the last nine weights (10 down to 2); n = 10 takes all of
            // them.
            val w = weights.copyOfRange(weights.size - n, weights.size)
            // "529.982.247-25": 5·10+2·9+9·8+9·7+8·6+2·5+2·4+4·3+7·2 = 295, and 295 % 11 = 9, so
            // the check digit is 11 − 9 = 2.
            val rest = (0 until n).sumOf { (d[it] - '0') * w[it] } % 11
            // A remainder of 0 or 1 gives check digit 0.
            if (d[n] - '0' != (if (rest < 2) 0 else 11 - rest)) return false
        }
        return true
    }

    /** "(11) 98765-4321": area code plus eight or nine digits. */
    @JvmStatic
    fun isPhoneValid(phone: String?): Boolean = phone?.filter { it.isDigit() }?.length in 10..11

    @JvmStatic
    fun isNotEmptyOrNull(text: String?): Boolean = !text.isNullOrBlank()

    /** Only digits, ignoring the document mask. */
    @JvmStatic
    fun isStrNumber(text: String?): Boolean {
        // Only ".", "/" and "-" are removed, so spaces or parentheses make this false.
        val d = Utils.removeDocumentMask(text ?: return false)
        return d.isNotEmpty() && d.all { it.isDigit() }
    }
}
