/*
 * Feeds a RecyclerView grid of catalog products from an in-memory list of BrandSalesItem, turning
 * each item into a card with name, price, stock note and image. getItemViewType picks one of three
 * row kinds by position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only product rows. The list changes only through add, remove, clear and the loading-footer
 * methods, and each change notifies the RecyclerView of the affected position. The loading footer
 * is an empty placeholder item kept at the end of the list, so removeLoadingFooter, which drops
 * the last item, has to run while that placeholder is still last, before more items are appended.
 */
package com.telravia.appmoda.component.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telravia.appmoda.R;
import com.telravia.appmoda.rest.models.api.BrandSalesItem;
import com.telravia.appmoda.util.FontsOverride;
import com.telravia.appmoda.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog adapter
 */
public class CatalogGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps through CatalogVH.bind; only rowItemClick is called by this adapter.
     */
    private CustomItemClickListener listener;
    /**
     * Used for Glide requests, display metrics, the window size and the font assets.
     */
    private Activity activity;

    /**
     * Backing list whose indexes match adapter positions one to one, including the two gap rows at
     * the top and the footer placeholder.
     */
    private List<BrandSalesItem> brandSalesItems;


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 2;
    private static final int GAP = 0;

    /**
     * True while the last list item is the placeholder added by addLoadingFooter; getItemViewType
     * reads it to show the progress row there.
     */
    private boolean isLoadingAdded = false;

    public CatalogGridAdapter(Activity activity, CustomItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        brandSalesItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type code outside the switch, and getItemViewType returns just the
        // three handled codes.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GAP:
                View v0 = inflater.inflate(R.layout.item_list_catalog_gap, parent, false);
                // Gap rows reuse LoadingVH as a plain holder, since nothing is bound into them.
                viewHolder = new LoadingVH(v0);
                break;
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_list_catalog_grid, parent, false);
        viewHolder = new CatalogVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // GAP rows match no case and are left untouched, so the items stored at positions 0 and 1
        // are never shown.
        switch (getItemViewType(position)) {
            case ITEM:
                final CatalogVH catalogVH = (CatalogVH) holder;

                final BrandSalesItem brandSalesItem = brandSalesItems.get(position);

                // Re-attaches the click handler on every bind, because a recycled holder may have
                // come from another row.
                catalogVH.bind(position ,listener);

                // title
                catalogVH.mItemName.setText(brandSalesItem.getName());

                // price
                if (brandSalesItem.getPrice() != null) {
                    // Every branch sets all three price layouts, because a recycled holder still
                    // shows whatever visibilities its previous row left.
                    catalogVH.mSeePriceLayout.setVisibility(View.GONE);
                    if (!brandSalesItem.isPromotion()) {
                        catalogVH.mNormalPriceLayout.setVisibility(View.VISIBLE);
                        catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                        catalogVH.mPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPrice()));
                    } else {
                        catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                        catalogVH.mPromoPriceLayout.setVisibility(View.VISIBLE);
                        // A promotion shows getPrice struck through, using the flags set in the
                        // constructor, and getPriceOff as the current price.
                        catalogVH.mOldPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPrice()));
                        catalogVH.mPromoPrice.setText(Utils.getFormattedPrice(brandSalesItem.getPriceOff()));
                    }
                } else {
                    // With no price, only the see-price prompt is visible.
                    catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                    catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                    catalogVH.mSeePriceLayout.setVisibility(View.VISIBLE);
                }

                // The out-of-stock note is set both ways for the same recycling reason as the
                // price layouts.
                if (brandSalesItem.isStockout()) {
                    catalogVH.productOutOfStockInfo.setVisibility(View.VISIBLE);
                } else {
                    catalogVH.productOutOfStockInfo.setVisibility(View.GONE);
                }

                // image
                final RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                try {
                    // Takes the first image only. An empty image list, a missing size or a null
                    // path throws, and the catch below clears the image view so a recycled row
                    // does not keep the image it last loaded.
                    String completeUrl = brandSalesItem.getImages().get(0).getUrl() + brandSalesItem.getImages().get(0).getSizes().getLarge().getPath();
                    Glide.with(activity)
                            .load(completeUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false from both callbacks leaves Glide to put the
                                    // result or the error into the target as it normally does.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(catalogVH.mCatalogImage);
                } catch (Exception ex) {
                    // skip image
                    Glide.with(activity).clear(catalogVH.mCatalogImage);
                }

                break;

            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor always creates one.
        return brandSalesItems == null ? 0 : brandSalesItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are gaps whatever the list holds. For example, with five items and the
        // footer active, 0 and 1 are GAP, 2 and 3 are ITEM and 4 is LOADING; with just two items,
        // a footer at position 1 still reports GAP.
        if (position <= 1) {
            return GAP;
        }
        return (position == brandSalesItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void remove(BrandSalesItem r) {
        // indexOf matches by equals and returns the first match; an item that is not in the list
        // leaves the list unchanged.
        int position = brandSalesItems.indexOf(r);
        if (position > -1) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, so getItemViewType stops reporting LOADING while the
        // placeholder is removed with the rest.
        isLoadingAdded = false;
        // Removes from the front one item at a time, so each item gets its own notifyItemRemoved
        // at position 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void add(BrandSalesItem mc) {
        brandSalesItems.add(mc);
        // The new item is always appended, so the inserted position is the new last index.
        notifyItemInserted(brandSalesItems.size() - 1);
    }

    public void addAll(List<BrandSalesItem> mcList) {
        // Each item goes through add, so the RecyclerView receives one insert notice per item.
        for (BrandSalesItem mc : mcList) {
            add(mc);
        }
    }

    public boolean isLoadingAdded() {
        return isLoadingAdded;
    }

    public BrandSalesItem getItem(int position) {
        return brandSalesItems.get(position);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder is a fresh empty BrandSalesItem; it is never bound, because its position
        // reports LOADING.
        add(new BrandSalesItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last item as the footer. The list must not be empty, since getItem(-1) throws.
        int position = brandSalesItems.size() - 1;
        BrandSalesItem item = getItem(position);

        if (item != null) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Main list's content ViewHolder
     */
    protected class CatalogVH extends RecyclerView.ViewHolder {
        /**
         * View references looked up once in the constructor and reused on every bind.
         */
        private ImageView mCatalogImage;
        private TextView mItemName;
        private TextView mPrice;
        private TextView mCurrency;
        private TextView mSeePrice;
        private TextView mOldPrice;
        private TextView mOldCurrency;
        private TextView mPromoPrice;
        private TextView mPromoCurrency;
        private LinearLayout mNormalPriceLayout;
        private LinearLayout mPromoPriceLayout;
        private LinearLayout mSeePriceLayout;
        private TextView productOutOfStockInfo;

        /**
         * Scales dp by densityDpi over 160 and truncates, so 10dp at 420dpi is (int) 26.25 = 26
         * pixels.
         */
        private int convertDpToPixel(float dp) {
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return (int) (dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        }

        private void setImageSize(ImageView mCatalogImage) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Splits the screen width into two columns after removing three 10dp gaps. For
            // example, at 1080 pixels wide and 420dpi: (1080 - 26 * 3) / 2 = 501 pixels.
            int imageWidth = (size.x - convertDpToPixel(10f) * 3) / 2;
            mCatalogImage.getLayoutParams().width = imageWidth;
            // Height is 1.25 times the width, so 501 wide gives (int) 626.25 = 626 high.
            mCatalogImage.getLayoutParams().height = (int) (((float)imageWidth * 1.25));
        }

        public CatalogVH(View itemView) {
            super(itemView);
            mItemName = (TextView) itemView.findViewById(R.id.tvName);
            mCatalogImage = (ImageView) itemView.findViewById(R.id.ivCatalogImage);
            mSeePrice = (TextView) itemView.findViewById(R.id.tvSeePrice);
            mCurrency = (TextView) itemView.findViewById(R.id.tvCurrency);
            mPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            mOldCurrency = (TextView) itemView.findViewById(R.id.tvOldCurrency);
            mOldPrice = (TextView) itemView.findViewById(R.id.tvOldPrice);
            mPromoCurrency = (TextView) itemView.findViewById(R.id.tvPromoCurrency);
            mPromoPrice = (TextView) itemView.findViewById(R.id.tvPromoPrice);
            mNormalPriceLayout = (LinearLayout) itemView.findViewById(R.id.llNormalPrice);
            mPromoPriceLayout = (LinearLayout) itemView.findViewById(R.id.llPromoPrice);
            mSeePriceLayout = (LinearLayout) itemView.findViewById(R.id.llSeePrice);
            productOutOfStockInfo = (TextView) itemView.findViewById(R.id.productOutOfStockInfo);

            // The paint flags are set once per holder, and binding changes only the text, so every
            // bind keeps the underline and the strike-through.
            mSeePrice.setPaintFlags(mSeePrice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mOldCurrency.setPaintFlags(mOldCurrency.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Sizing happens once when the holder is created, from the display size at that
            // moment, and requestLayout applies the changed layout params.
            setImageSize(mCatalogImage);
            mCatalogImage.requestLayout();

            mItemName.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mSeePrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mOldCurrency.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mOldPrice.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mPromoCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPromoPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            productOutOfStockInfo.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
        }

        public void bind(final int position, final CustomItemClickListener listener) {
            // Replaces any earlier handler on this row view, so only the latest bind's listener
            // fires.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when tapped, as rows above may have been removed since the bind.
                    listener.rowItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Loading footer and gap ViewHolder
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        /**
         * Holder for both the progress footer and the gap rows; it keeps no view references.
         */
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
