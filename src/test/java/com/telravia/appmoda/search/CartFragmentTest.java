package com.telravia.appmoda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.cart.CartManager;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.rest.models.api.BrandSalesItem;
import com.telravia.appmoda.rest.models.api.Size;
import com.telravia.appmoda.room.CartDataBase;
import com.telravia.appmoda.room.DbWorkerThread;
import com.telravia.appmoda.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A brand's cart (CartFragment) in SearchBrandActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private CatalogScreen screen;
    private DbWorkerThread thread;

    @Before
    public void setUp() throws Exception {
        // Room refuses clearAllTables on the main thread, so it runs on a separate thread that is
        // joined before anything reads the cart.
        Thread clear = new Thread(() -> CartDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        // One worker per test, passed to every CartManager the test creates.
        thread = new DbWorkerThread("test");
        thread.start();
        screen = new CatalogScreen();
    }

    @After
    public void tearDown() {
        thread.quitSafely();
    }

    private BrandSalesItem product(String id) {
        for (JsonElement p : screen.server.data().getAsJsonArray("products")) {
            if (id.equals(p.getAsJsonObject().get("id").getAsString())) {
                BrandSalesItem item = new Gson().fromJson(p, BrandSalesItem.class);
                item.setImages(null);
                return item;
            }
        }
        // An unknown id fails the test here rather than later on a null item.
        throw new IllegalArgumentException(id);
    }

    /** Into the cart as the product page puts it. */
    private void put(String schemeUrl, BrandSalesItem item) {
        // A new CartManager per call, bound to schemeUrl, so the item lands in that brand's cart.
        new CartManager(CartDataBase.getInstance(RuntimeEnvironment.getApplication()), thread, schemeUrl)
                .insertProductDataInDataBase(item);
    }

    /** 3 dresses (promotion 69.90), 2 packs of 4 blouses (39.90) and an item without packs. */
    private void fillModaSolCart() {
        // The dress gets 2 of its first size and 1 of its second: 3 pieces at 69.90 = 209.70.
        BrandSalesItem dress = product("1001");
        List<Size> sizes = dress.getPacks().get(0).getItens().get(0).getSizes();
        sizes.get(0).setValue(2);
        sizes.get(1).setValue(1);
        BrandSalesItem blouse = product("1002");
        // Two packs of 4 blouses make 8 pieces at 39.90 = 319.20.
        blouse.getPacks().get(0).setQty(2);
        BrandSalesItem noPacks = product("1003");
        // Without packs the item is kept but counts 0 pieces, so the cart totals 11 pieces and
        // 209.70 + 319.20 = 528.90.
        noPacks.setPacks(null);
        put("moda-sol", dress);
        put("moda-sol", blouse);
        put("moda-sol", noPacks);
    }

    private CartFragment openCart(String schemeUrl) {
        CartFragment cart = new CartFragment();
        Bundle args = new Bundle();
        args.putString("scheme_url", schemeUrl);
        cart.setArguments(args);
        screen.activity.replaceFragment(cart);
        screen.waitFor(() -> screen.top() == cart && count(R.id.cartAddressRecyclerView) > 0);
        return cart;
    }

    private int count(int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.view(listId)).getAdapter();
        // A missing adapter counts as 0 so waitFor can poll before the list is set up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Field field(int id) {
        return screen.view(id);
    }

    private String error(int fieldId) {
        // Reads the error text a Field shows in its own fieldError view.
        return text(screen.view(fieldId), R.id.fieldError);
    }

    private JsonArray serverAddresses() {
        return screen.server.data().getAsJsonArray("addresses");
    }

    private JsonObject lastQuote() {
        JsonArray quotes = screen.server.data().getAsJsonArray("quotes");
        // The quote just sent is taken to be the last one in the server's list.
        return quotes.get(quotes.size() - 1).getAsJsonObject();
    }

    private void chooseAddressLoja() {
        screen.row(R.id.cartAddressRecyclerView, "Loja").performClick();
    }

    @Test
    public void cartShowsItemsAndTotal() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.waitFor(() -> count(R.id.cartRecyclerView) == 3);
        // The blouse row shows its 8 pieces at 39.90 as R$ 319,20 in Brazilian format.
        assertEquals("R$ 319,20", text(screen.row(R.id.cartRecyclerView, "Blusa Básica"), R.id.cartItemPriceTextView));
        assertEquals("0 peças", text(screen.row(R.id.cartRecyclerView, "Calça Jeans Reta"), R.id.cartItemPiecesTextView));
        assertEquals("11 peças", screen.text(R.id.cartTotalPiecesTextView));
        assertEquals("Total: R$ 528,90", screen.text(R.id.cartTotalPriceTextView));
    }

    @Test
    public void clearingAnItemRemovesItAndEditingOpensItsProductPage() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.row(R.id.cartRecyclerView, "Blusa Básica").findViewById(R.id.cartItemClearButton).performClick();
        screen.waitFor(() -> count(R.id.cartRecyclerView) == 2);
        // With the blouses gone only the dresses remain: 3 × 69.90 = 209.70.
        assertEquals("Total: R$ 209,70", screen.text(R.id.cartTotalPriceTextView));

        // Tapping a row opens its ProductFragment with the item and the brand's scheme_url as
        // arguments.
        screen.row(R.id.cartRecyclerView, "Vestido Floral").performClick();
        screen.waitFor(() -> screen.top() instanceof ProductFragment);
        Bundle args = screen.top().requireArguments();
        assertEquals("1001", ((BrandSalesItem) args.getSerializable("product")).getId());
        assertEquals("moda-sol", args.getString("scheme_url"));
    }

    @Test
    public void choosingAnAddressQuotesFreightToChooseFrom() {
        fillModaSolCart();
        openCart("moda-sol");
        assertEquals("Escolha um endereço para calcular o frete", screen.text(R.id.cartFreightHintTextView));
        chooseAddressLoja();
        // row() waits for the SEDEX option, which comes from the freight quote made once the
        // address is chosen.
        View sedex = screen.row(R.id.cartFreightRecyclerView, "SEDEX");
        assertTrue(((RadioButton) screen.row(R.id.cartAddressRecyclerView, "Loja").findViewById(R.id.addressRadioButton)).isChecked());
        // SP rate: 15 per option step plus 0.50 (PAC) or 1.00 (SEDEX) for each of the 11 pieces.
        assertEquals("R$ 20,50", text(screen.row(R.id.cartFreightRecyclerView, "PAC"), R.id.freightPriceTextView));
        // SEDEX is the second step: 2 × 15 + 11 × 1.00 = 41.00, while PAC is 15 + 11 × 0.50 =
        // 20.50.
        assertEquals("R$ 41,00", text(sedex, R.id.freightPriceTextView));
        sedex.performClick();
        screen.waitFor(() -> ((RadioButton) screen.row(R.id.cartFreightRecyclerView, "SEDEX")
                .findViewById(R.id.freightRadioButton)).isChecked());
    }

    @Test
    public void newAddressIsFilledFromItsCep() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.view(R.id.cartAddAddressButton).performClick();
        field(R.id.cartAddressNameField).setText("Depósito");
        // Entering the CEP starts a lookup that fills street, city and UF; the test waits for the
        // street before checking the rest.
        field(R.id.cartCepField).setText("20040-002");
        screen.waitFor(() -> "Avenida Rio Branco".equals(field(R.id.cartStreetField).getText()));
        assertEquals("Rio de Janeiro", field(R.id.cartCityField).getText());
        assertEquals("RJ", field(R.id.cartUfField).getText());
        field(R.id.cartNumberField).setText("15");
        screen.view(R.id.cartAddressSaveButton).performClick();
        // row() waits until the saved address shows in the list.
        screen.row(R.id.cartAddressRecyclerView, "Depósito");
        // The new address is second on the server, after "Loja", and its state is sent as an
        // object with an id rather than as the UF text.
        assertEquals("33", serverAddresses().get(1).getAsJsonObject().getAsJsonObject("state").get("id").getAsString());
        // Saving closes the form.
        assertEquals(View.GONE, screen.view(R.id.cartAddressForm).getVisibility());
    }

    @Test
    public void unknownCepShowsWhyAndTheServerRefusesBlankFields() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.view(R.id.cartAddAddressButton).performClick();
        field(R.id.cartCepField).setText("99999-999");
        // An unknown CEP leaves the address fields empty and puts the message under the CEP field.
        screen.waitFor(() -> "CEP não encontrado".equals(error(R.id.cartCepField)));
        assertEquals("", field(R.id.cartStreetField).getText());
        // The blank form is still sent on save, and the server's refusal shows as the unknownError
        // toast.
        screen.view(R.id.cartAddressSaveButton).performClick();
        screen.waitFor(() -> screen.activity.getString(R.string.unknownError).equals(ShadowToast.getTextOfLatestToast())); // refused
        assertEquals(1, serverAddresses().size());
    }

    @Test
    public void editingAndDeletingAnAddressReachTheServer() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.row(R.id.cartAddressRecyclerView, "Loja").findViewById(R.id.addressEditButton).performClick();
        // The edit form opens filled with the chosen address.
        assertEquals("01310-100", field(R.id.cartCepField).getText());
        field(R.id.cartNumberField).setText("2000");
        screen.view(R.id.cartAddressSaveButton).performClick();
        // After saving, the row shows the address built from its fields with the new number 2000.
        screen.row(R.id.cartAddressRecyclerView, "Avenida Paulista, 2000 - Bela Vista, São Paulo/SP - CEP 01310-100");

        screen.row(R.id.cartAddressRecyclerView, "Loja").findViewById(R.id.addressDeleteButton).performClick();
        // "Loja" was the only address, so deleting it empties both the list and the server's data.
        screen.waitFor(() -> count(R.id.cartAddressRecyclerView) == 0);
        assertEquals(0, serverAddresses().size());
    }

    @Test
    public void sendingNeedsAnAddressAndThenAFreight() {
        fillModaSolCart();
        openCart("moda-sol");
        screen.waitFor(() -> count(R.id.cartRecyclerView) == 3);
        screen.view(R.id.cartSendButton).performClick();
        assertEquals("Escolha um endereço de entrega", ShadowToast.getTextOfLatestToast());
        chooseAddressLoja();
        // Used only to wait until freight options exist before the second tap.
        screen.row(R.id.cartFreightRecyclerView, "PAC");
        screen.view(R.id.cartSendButton).performClick();
        assertEquals("Escolha uma opção de frete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quoteIsSentFromTheProductPagesCartAndTheCartEmpties() {
        screen.openCatalog("Moda Sol");
        screen.openProduct("Vestido Floral");
        ViewGroup boxes = screen.view(R.id.grid_product);
        // The size boxes stay disabled until the product has loaded.
        screen.waitFor(() -> boxes.getChildAt(0).isEnabled());
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(1).performClick();
        // Two boxes of the same product make one cart entry, so the badge reads 1.
        screen.waitFor(() -> "1".equals(screen.text(R.id.cartCountTextView)));
        screen.view(R.id.cart_icon).performClick();
        screen.waitFor(() -> screen.top() instanceof CartFragment && count(R.id.cartAddressRecyclerView) > 0);
        chooseAddressLoja();
        screen.row(R.id.cartFreightRecyclerView, "PAC").performClick();
        ((EditText) screen.view(R.id.cartObservationEditText)).setText("Entregar à tarde");
        screen.view(R.id.cartSendButton).performClick();
        screen.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        JsonObject quote = lastQuote();
        assertEquals("Entregar à tarde", quote.get("obs").getAsString());
        // The chosen address is sent by its id, the chosen freight as datafrete, and a single
        // quotes_details entry for the single product.
        assertEquals("500", quote.get("address_id").getAsString());
        assertEquals("PAC", quote.getAsJsonObject("datafrete").get("descricao").getAsString());
        assertEquals(1, quote.getAsJsonArray("quotes_details").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Idles the main looper briefly so the navigation from the confirm button completes before
        // top() is checked.
        screen.idle();
        assertFalse(screen.top() instanceof CartFragment);

        openCart("moda-sol");
        // Sending emptied that brand's cart and its saved observation.
        screen.waitFor(() -> screen.view(R.id.cartEmptyTextView).getVisibility() == View.VISIBLE);
        assertEquals(0, count(R.id.cartRecyclerView));
        assertEquals("", screen.text(R.id.cartObservationEditText));
    }

    @Test
    public void observationStaysWithTheCart() {
        fillModaSolCart();
        openCart("moda-sol");
        ((EditText) screen.view(R.id.cartObservationEditText)).setText("Sem cabides");
        // Leaving and reopening must show the observation again, so it is kept with the cart
        // rather than only in the fragment's view.
        screen.view(R.id.cartBackButton).performClick();
        screen.idle();
        openCart("moda-sol");
        screen.waitFor(() -> "Sem cabides".equals(screen.text(R.id.cartObservationEditText)));
    }

    @Test
    public void freightAuctionBrandIsSentWithoutFreight() {
        // Turns on freight auction in Preferences; the bella-praia cart then shows the auction
        // hint instead of asking for a freight choice.
        Preferences.setFreightAuction(true);
        BrandSalesItem bikini = product("2001");
        // Three bikinis of the first size.
        bikini.getPacks().get(0).getItens().get(0).getSizes().get(0).setValue(3);
        put("bella-praia", bikini);
        openCart("bella-praia");
        assertEquals("O frete desta marca é definido por leilão depois do envio", screen.text(R.id.cartFreightHintTextView));
        // An address is still needed before sending, but no freight choice follows it.
        chooseAddressLoja();
        screen.waitFor(() -> count(R.id.cartRecyclerView) == 1);
        screen.view(R.id.cartSendButton).performClick();
        screen.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("bella-praia", lastQuote().get("scheme_url").getAsString());
        // The quote goes out with datafrete null, and no freight options were listed.
        assertTrue(lastQuote().get("datafrete").isJsonNull());
        assertEquals(0, count(R.id.cartFreightRecyclerView));
    }
}
