/*
 * Shows one cart item's details: its name, quantity, stock, formatted price, options and image.
 * newInstance stores the Cart in the arguments Bundle. onCreateView reads it back from there,
 * inflates the layout and fills each view from that Cart.
 */
package com.obvofen.fragment.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.image.loader.DrawableManager;
import com.obvofen.model.checkout.Cart;
import com.obvofen.model.checkout.Option;

import java.util.ArrayList;

public class FragmentDetailOrder extends Fragment{
    Context context;
    /**
     * Set by newInstance, but onCreateView replaces it with the copy read from the arguments, so
     * the arguments are what the view shows.
     */
    public Cart product = null;
    View rootView;
    /**
     * The item goes in the arguments Bundle too, so onCreateView finds it also when the system
     * re-creates the fragment.
     */
    public static FragmentDetailOrder newInstance(Cart productCart) {
        
        FragmentDetailOrder fragment = new FragmentDetailOrder();
        fragment.product = productCart;
        Bundle args = new Bundle();
        args.putSerializable("product", productCart);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Rconfig.layout("fragment_detail_order"), container,false);
        // Needs the fragment to have been made by newInstance; without arguments, getArguments
        // returns null.
        product = (Cart) getArguments().getSerializable("product");
     
        TextView item_cart_name = (TextView)rootView.findViewById(Rconfig.id("item_cart_name"));
        item_cart_name.setText(product.getProduct_name());
        
        TextView item_cart_qty = (TextView)rootView.findViewById(Rconfig.id("item_cart_qty"));
        // Shows the label from Config.getText, then ": " and the quantity, for example "Qty: 2".
        item_cart_qty.setText(Config.getText("Qty")+": "+product.getQty());
        
        TextView item_cart_stock = (TextView)rootView.findViewById(Rconfig.id("item_cart_stock"));
        item_cart_stock.setText(product.getStock());
        
        TextView item_cart_price = (TextView)rootView.findViewById(Rconfig.id("item_cart_price"));
        // The raw price goes through Config.getPrice for display rather than being shown as
        // stored.
        item_cart_price.setText(Config.getPrice(product.getProduct_price()));

        // option
        TextView item_cart_option = (TextView)rootView.findViewById(Rconfig.id("item_cart_option"));
        
        // With a null option list nothing here touches the option view, so it keeps whatever the
        // layout gives it.
        if(product.getOptions() != null){
        	ArrayList< Option> options = product.getOptions();
        	int total = options.size();
            if(total>0){
                String html= "<dl>";
                for(int i= 0; i<total; i++){
                    // An option counts as priced only when its price is non-null, not "0" and not
                    // empty; then the bold title is followed by the formatted price. For example,
                    // title "Size", value "L" and price "0" falls to the else branch and renders
                    // as bold "Size: " then "L".
                    if((options.get(i).getOption_price()!= null) && (!options.get(i).getOption_price().equals("0")) && (!options.get(i).getOption_price().equals(""))){
                        String option_price = options.get(i).getOption_price();
                        html += "<b>";
                        html += options.get(i).getOption_title();
                        html += "</b>" ;
                        html+= ": ";
                        html+= Config.getPrice(option_price);
                    }else{
                        html += "<b>";
                        html += options.get(i).getOption_title();
                        html += ": </b>";
                        html += options.get(i).getOption_value();
                    }
                }
                html+="</dl>";
                // Html.fromHtml turns the bold tags into styled text, so the TextView shows
                // formatting instead of raw markup.
                item_cart_option.setText(Html.fromHtml(html));
            }else{
                // An empty option list hides the row entirely rather than showing an empty block.
                item_cart_option.setVisibility(View.GONE);
            }
        	
        }
        
        //--------- image
        
        
        ImageView image = (ImageView)rootView.findViewById(Rconfig.id("item_cart_image"));
        // The image loads on another thread and is put into the ImageView when fetched, so the
        // view returns before the picture appears.
        DrawableManager.fetchDrawableOnThread(product.getProduct_image(), image);
        
        return rootView;
    }
}
