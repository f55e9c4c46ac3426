package com.telravia.appmoda;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.telravia.appmoda.databinding.ItemListBrandDetailTagBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void tagBindingShowsTheBoundTag() {
        ItemListBrandDetailTagBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_list_brand_detail_tag, null, false);
        binding.setTag("Moda praia");
        binding.executePendingBindings();
        assertEquals("Moda praia", binding.filterTextView.getText().toString());
    }
}
