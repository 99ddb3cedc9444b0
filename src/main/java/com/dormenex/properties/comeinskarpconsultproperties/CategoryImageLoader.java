package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalranix.consult.properties.R;

import core.StaticCoreVariables;

public class CategoryImageLoader {
    private static final String BASE_URL = StaticCoreVariables.BACKEND_URL;

    public static void loadCategoryImage(Context context, String imageUuid, ImageView imageView) {
        if (imageUuid == null || imageUuid.isEmpty()) {
            // Set default image if no UUID is available
            imageView.setImageResource(R.drawable.ic_category_default);
            return;
        }

        // Construct the full image URL using the UUID
        String imageUrl = BASE_URL + "/getbanner/"+imageUuid+"/PROJECT";

        // Configure Glide options
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized images
            .placeholder(R.drawable.ic_category_default) // Show while loading
            .error(R.drawable.ic_category_default) // Show on error
            .circleCrop(); // Make the image circular

        // Load the image using Glide
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .into(imageView);
    }

    // Same as loadCategoryImage; sessionUID is not used
    public static void loadCategoryImageWithSession(Context context, String imageUuid, ImageView imageView, String sessionUID) {
        if (imageUuid == null || imageUuid.isEmpty()) {
            // Set default image if no UUID is available
            imageView.setImageResource(R.drawable.ic_category_default);
            return;
        }

        // Construct the full image URL using the UUID
        String imageUrl = BASE_URL +  "/getbanner/"+imageUuid+"/PROJECT";

        // Configure Glide options
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized images
            .placeholder(R.drawable.ic_category_default) // Show while loading
            .error(R.drawable.ic_category_default) // Show on error
            .circleCrop(); // Make the image circular

        // Load the image using Glide
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .into(imageView);
    }
}
