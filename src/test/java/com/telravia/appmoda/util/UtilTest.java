package com.telravia.appmoda.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telravia.appmoda.rest.models.api.Iten;
import com.telravia.appmoda.rest.models.api.Packs;
import com.telravia.appmoda.rest.models.api.Size;
import com.telravia.appmoda.rest.models.api.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void validationRules() {
        assertTrue(Validation.isValidCNPJ("11.222.333/0001-81"));
        assertTrue(Validation.isValidCNPJ("11222333000181"));
        assertFalse(Validation.isValidCNPJ("11.222.333/0001-80"));
        assertFalse(Validation.isValidCNPJ("11.111.111/1111-11"));
        assertFalse(Validation.isValidCNPJ("11222333000181@loja.com"));
        assertTrue(Validation.isValidCPF("529.982.247-25"));
        assertFalse(Validation.isValidCPF("529.982.247-24"));
        assertFalse(Validation.isValidCPF("111.111.111-11"));
        assertTrue(Validation.isValidEmail("lojista@teste.com.br"));
        assertFalse(Validation.isValidEmail("lojista@teste"));
        assertFalse(Validation.isValidEmail("lojista.teste.com.br"));
        assertTrue(Validation.isPhoneValid("(11) 98765-4321"));
        assertFalse(Validation.isPhoneValid("(11) 9876-54"));
        assertTrue(Validation.isStrNumber("11.222.333/0001-8"));
        assertFalse(Validation.isStrNumber("loja1"));
        assertFalse(Validation.isNotEmptyOrNull(" "));
    }

    @Test
    public void priceAndPhoneFormatting() {
        assertEquals("1.234,50", Utils.getFormattedPrice("1234.5"));
        assertEquals("59,90", Utils.getFormattedPrice("59.9"));
        assertEquals("0,00", Utils.getFormattedPrice(null));
        assertEquals("(11) 98765-4321", Utils.setStaticPhoneMask("11987654321"));
        assertEquals("(11) 3456-7890", Utils.setStaticPhoneMask("1134567890"));
        assertEquals("", Utils.setStaticPhoneMask(""));
        assertEquals("11222333000181", Utils.removeDocumentMask("11.222.333/0001-81"));
        assertTrue(Utils.isWhatsAppNumber("+55 (11) 98765-4321"));
        assertFalse(Utils.isWhatsAppNumber("(11) 3456-7890"));
    }

    @Test
    public void dataTypeConverterRoundTrips() {
        DataTypeConverter converter = new DataTypeConverter();
        Size size = new Size();
        size.setKey("M");
        size.setValue(3);
        Iten iten = new Iten();
        iten.setSizes(Collections.singletonList(size));
        Packs pack = new Packs();
        pack.setQty(2);
        pack.setItens(Collections.singletonList(iten));

        List<Packs> packs = converter.stringToListPacks(converter.ListPacksToString(Collections.singletonList(pack)));
        assertEquals(2, packs.get(0).getQty());
        assertEquals(Integer.MAX_VALUE, packs.get(0).getMaxQtde());
        assertEquals("3", packs.get(0).getItens().get(0).getSizes().get(0).getValue());

        assertEquals(Arrays.asList("azul", "preto"),
                converter.stringToListColor(converter.ListColorToString(Arrays.asList("azul", "preto"))));
        State state = new State();
        state.setInitials("SP");
        assertEquals("SP", converter.StringToState(converter.StateToString(state)).getInitials());

        assertNull(converter.ListImageToString(null));
        assertNull(converter.stringToListImage(null));
        assertNull(converter.StringToCity(null));
    }
}
