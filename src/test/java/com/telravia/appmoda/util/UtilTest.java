/*
 * Checks the Validation helpers with valid and invalid inputs for each rule.
 */
package com.telravia.appmoda.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void validationRules() {
        // CNPJ and CPF numbers carry two check digits, so changing only the last digit fails. A
        // number made of one repeated digit fails too. Punctuation is optional, but extra text is
        // not.
        assertTrue(Validation.isValidCNPJ("11.222.333/0001-81"));
        assertTrue(Validation.isValidCNPJ("11222333000181"));
        assertFalse(Validation.isValidCNPJ("11.222.333/0001-80"));
        assertFalse(Validation.isValidCNPJ("11.111.111/1111-11"));
        assertFalse(Validation.isValidCNPJ("11222333000181@loja.com"));
        assertTrue(Validation.isValidCPF("529.982.247-25"));
        assertFalse(Validation.isValidCPF("529.982.247-24"));
        assertFalse(Validation.isValidCPF("111.111.111-11"));
        assertTrue(Validation.isValidEmail("lojista@teste.com.br"));
        // An email needs both an @ and a dotted domain after it.
        assertFalse(Validation.isValidEmail("lojista@teste"));
        assertFalse(Validation.isValidEmail("lojista.teste.com.br"));
        assertTrue(Validation.isPhoneValid("(11) 98765-4321"));
        assertFalse(Validation.isPhoneValid("(11) 9876-54"));
        // isStrNumber accepts digits with dot, slash and hyphen separators but rejects letters.
        assertTrue(Validation.isStrNumber("11.222.333/0001-8"));
        assertFalse(Validation.isStrNumber("loja1"));
        // A string of only whitespace counts as empty.
        assertFalse(Validation.isNotEmptyOrNull(" "));
    }
}
