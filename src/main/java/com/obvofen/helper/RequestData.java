/*
 * Builds and starts the app's network requests. Each request method appends a fixed path to
 * Config.getConnectorUrl() (the home page uses dedicated Config URLs instead) and collects
 * name/value pairs. It turns those pairs into a JSON object string with endCodeJson, or with
 * endCode when keys must be nested. It then hands the URL and body to an AsyncTask subclass that
 * reports back to the fragment, activity or helper it was given. On API 11 and above every task
 * runs on AsyncTask.THREAD_POOL_EXECUTOR, so paired requests such as the home page's two or the
 * product page's two run at once and may finish in either order. The class keeps no state, and a
 * JSONException while building a body is only printed, so that task is never started.
 */
package com.obvofen.helper;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obvofen.MainActivity;
import com.obvofen.SplashScreen;
import com.obvofen.config.Config;
import com.obvofen.event.view.DispatchView;
import com.obvofen.fragment.FragmentCategory;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.fragment.FragmentProductListCategory;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.fragment.checkout.FragmentAddressBookCheckout;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.checkout.FragmentReviewOrder;
import com.obvofen.fragment.checkout.FragmentShippingMethod;
import com.obvofen.fragment.customer.FragmentAddressBook;
import com.obvofen.fragment.customer.FragmentForgotPassword;
import com.obvofen.fragment.customer.FragmentNewAddress;
import com.obvofen.fragment.customer.FragmentOrderHis;
import com.obvofen.fragment.customer.FragmentOrderHisDetail;
import com.obvofen.fragment.customer.FragmentProfile;
import com.obvofen.fragment.customer.FragmentRegister;
import com.obvofen.fragment.customer.FragmentSignIn;
import com.obvofen.fragment.customer.FragmentSignOut;
import com.obvofen.fragment.productdetail.FragmentReview;
import com.obvofen.model.catalog.product.CacheOption;
import com.obvofen.model.catalog.product.Option;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.checkout.Condition;
import com.obvofen.model.checkout.PaymentMethod;
import com.obvofen.model.customer.MyAddress;
import com.obvofen.model.json.JSONBannerHome;
import com.obvofen.model.json.JSONCategory;
import com.obvofen.model.json.JSONGetCms;
import com.obvofen.model.json.JSONGetPlugin;
import com.obvofen.model.json.JSONGetStoreView;
import com.obvofen.model.json.JSONGetStores;
import com.obvofen.model.json.JSONProductDetails;
import com.obvofen.model.json.JSONProductList;
import com.obvofen.model.json.JSONProductListHome;
import com.obvofen.model.json.JSONProductRelate;
import com.obvofen.model.json.JSONProductReview;
import com.obvofen.model.json.checkout.JSONAddCart;
import com.obvofen.model.json.checkout.JSONEditCart;
import com.obvofen.model.json.checkout.JSONGetCart;
import com.obvofen.model.json.checkout.JSONGetOrderConfig;
import com.obvofen.model.json.checkout.JSONPlaceOrder;
import com.obvofen.model.json.checkout.JSONSaveShippingMethod;
import com.obvofen.model.json.checkout.JSONSetCoupon;
import com.obvofen.model.json.customer.JSONAutoSignIn;
import com.obvofen.model.json.customer.JSONChangeUser;
import com.obvofen.model.json.customer.JSONForgetPass;
import com.obvofen.model.json.customer.JSONGetAddress;
import com.obvofen.model.json.customer.JSONGetCountry;
import com.obvofen.model.json.customer.JSONGetOrderDetail;
import com.obvofen.model.json.customer.JSONGetOrderHis;
import com.obvofen.model.json.customer.JSONProfile;
import com.obvofen.model.json.customer.JSONRegister;
import com.obvofen.model.json.customer.JSONSaveAddress;
import com.obvofen.model.json.customer.JSONSignIn;
import com.obvofen.model.json.customer.JSONSignOut;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression goes with the SDK_INT >= 11 checks below. executeOnExecutor and
 * THREAD_POOL_EXECUTOR exist only from API 11, and every call site falls back to plain execute()
 * on older versions.
 */
@SuppressLint("NewApi")
public class RequestData {

    /**
     * Copies each pair into a new JSONObject in list order, keeping every value as a string. It
     * returns the object itself so callers can nest it or add keys: requestAddToCart adds an
     * "options" array and requestGetOrderConfig adds two address objects. A name that occurs twice
     * keeps only its last value, because put replaces the earlier mapping. An empty list gives an
     * empty object.
     */
    public static JSONObject endCode(List<NameValuePair> pair) throws JSONException {
        int total = pair.size();
        JSONObject obj = new JSONObject();
        for (int i = 0; i < total; i++) {
            // Values built elsewhere in this class as "" + x are never null, because Java string
            // concatenation turns a null x into the text "null". That text is then what gets sent.
            obj.put(pair.get(i).getName(), pair.get(i).getValue());
        }
        return obj;
    }

    /**
     * Does the same conversion as endCode but returns the serialised text, which is the form every
     * task here takes as its second parameter. For example, a list holding limit=15 yields
     * {"limit":"15"}. The number is quoted because BasicNameValuePair stores only strings. An
     * empty list yields {}.
     */
    public static String endCodeJson(List<NameValuePair> pair)
            throws JSONException {
        int total = pair.size();
        JSONObject obj = new JSONObject();
        for (int i = 0; i < total; i++) {
            obj.put(pair.get(i).getName(), pair.get(i).getValue());
        }
        // The string is produced once here; callers pass it straight to execute or
        // executeOnExecutor without further changes.
        return obj.toString();
    }

    /************************************** HOME ************************************/

    /**
     * Request data for home page
     *
     * @param rootView      : view need initialize
     * @param fHome         : fragmentHome requiring
     * @param helperHome : help to process data
     */
    public static void requestHomeData(View rootView, FragmentHome fHome, HelperHome helperHome) {
        // spotlight products
        String spotproduct_url = Config.getSpotProductUrl();

        // The spotlight list and the banners are fetched by two separate tasks that share the same
        // root view, fragment and helper. Neither result handler may assume the other response has
        // already arrived.
        JSONProductListHome jProductList = new JSONProductListHome(rootView,
                fHome, helperHome, 1);
        List<NameValuePair> spotproduct_param = new ArrayList<NameValuePair>();
        // Caps the spotlight list. Like every value in this class, it travels as the string "15",
        // not as a JSON number.
        spotproduct_param.add(new BasicNameValuePair("limit", "15"));

        try {
            // On API 11 and above the task goes to the shared thread pool, so it does not queue
            // behind the banner request started just below. Older versions use execute().
            if (Build.VERSION.SDK_INT >= 11) {
                jProductList.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, spotproduct_url,
                        endCodeJson(spotproduct_param));
            } else {
                jProductList.execute(spotproduct_url,
                        endCodeJson(spotproduct_param));
            }
        } catch (JSONException e) {
            // This catch is separate from the banner block, so a failure building the spotlight
            // body still lets the banner request start.
            e.printStackTrace();
        }

        // banners
        String banner_url = Config.getBannersUrl();

        // The banner task gets the same fragment and helper as the spotlight task, but its
        // callback is independent of the spotlight callback.
        JSONBannerHome jbannerHome = new JSONBannerHome(rootView,
                fHome, helperHome);
        List<NameValuePair> banner_pair = new ArrayList<NameValuePair>();
        // Caps the banner list at ten entries, sent as the string "10".
        banner_pair.add(new BasicNameValuePair("limit", "10"));

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                // Dispatched right after the spotlight task, so both requests are in flight
                // together on newer devices.
                jbannerHome.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, banner_url,
                        endCodeJson(banner_pair));
            } else {
                jbannerHome.execute(banner_url, endCodeJson(banner_pair));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************************
     * CATEGORY
     ********************************/

    /**
     * Request data category page
     *
     * @param rootView     : view  initialize of category page
     * @param category_id  : category requiring
     * @param category     : category page requesting
     * @param helperCategory : help process get data and event view BaseCategory
     */
    public static void requestGetCategory(View rootView, int category_id, FragmentCategory category, HelperCategory helperCategory) {
        // The endpoint is the connector URL with a fixed path appended directly. Whatever Config
        // returns must therefore already end where "catalog/get_categories/" can follow it without
        // a separator being added.
        String url = Config.getConnectorUrl();
        url = url + "catalog/get_categories/";

        // The task receives the category id as well as the body, so it knows which id was asked
        // for, including -1.
        JSONCategory jcategory = new JSONCategory(category_id, rootView, category, helperCategory);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // A category id of -1 means no filter, and the body is then {}. For id 5 the body is
        // {"category_id":"5"}.
        if (category_id != -1) {
            param.add(new BasicNameValuePair("category_id", "" + category_id));
        }

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jcategory.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The pre-API-11 branch sends the same URL and body. Only the scheduling differs.
                jcategory.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************************
     * PRODUCT DETAIL
     ********************************/
    /**
     * Request data product detail page
     *
     * @param product_ID           : product requiring
     * @param view                 : view initialize
     * @param fProductDetail       : product detail page requesting
     * @param helperProductDetail : help to event view and get data
     */
    public static void requestGetProduct(int product_ID, View view, FragmentProductDetail fProductDetail,
                                         HelperProductDetail helperProductDetail) {
        // get data product detail
        String url = Config.getConnectorUrl();
        // The detail request goes first. The related-products request below is started without
        // waiting for it, so the fragment can receive the two results in either order.
        url = url + "catalog/get_product_detail/";


        // The view, fragment and helper are shared with the related-products task, so both
        // callbacks act on the same screen.
        JSONProductDetails jProduct = new JSONProductDetails(view, fProductDetail, helperProductDetail);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The product id is turned into a string, so id 42 is sent as "42".
        param.add(new BasicNameValuePair("product_id", "" + product_ID));

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                // Runs on the thread pool so the related-products request that follows is not
                // blocked by this one.
                jProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, endCodeJson(param));
            } else {
                jProduct.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            // A failure building this body only skips the detail request. The related request
            // below still runs.
            e.printStackTrace();
        }

        // get related products

        String url_relate = Config.getConnectorUrl();
        // The second endpoint uses the same connector base with a different path.
        url_relate = url_relate + "catalog/get_related_products/";

        JSONProductRelate jProductRelate = new JSONProductRelate(view,
                fProductDetail, helperProductDetail);

        List<NameValuePair> param_relate = new ArrayList<NameValuePair>();
        // Sends the same product id as the detail request, plus a cap of ten related items.
        param_relate.add(new BasicNameValuePair("product_id", "" + product_ID));
        param_relate.add(new BasicNameValuePair("limit", "10"));

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jProductRelate.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url_relate,
                        endCodeJson(param_relate));
            } else {
                // Older API levels get the same URL and body through execute().
                jProductRelate.execute(url_relate, endCodeJson(param_relate));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************************
     * PRODUCT LIST
     ********************************/

    /**
     * request get product data by category
     *
     * @param rootView             : view initialize
     * @param category_id          : category
     * @param fproductlist         : fragment productlist  requesting
     * @param helperProductList : help to process get data
     * @param sort                 : sort option
     */
    public static void requestGetProdutsByCategory(View rootView, int category_id,
                                                   FragmentProductListCategory fproductlist, HelperProductList helperProductList, String sort) {
        // The endpoint path is chosen later by the category branch below. Only the base URL is
        // taken here.
        String url = Config.getConnectorUrl();

        // The constructor's third argument is 1 here and 2 in requestGetProductsByQuery. Each list
        // method pairs its value with its own fragment setter, so the task reports to the right
        // screen.
        JSONProductList jproductList = new JSONProductList(rootView, helperProductList, 1);
        jproductList.setFragmentProductListCategory(fproductlist);

        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // Both branches build the same pairs except for the endpoint and category_id, which only
        // the category branch adds. Example: a tablet, category 8 and sort "price" give offset
        // "0", limit "24", sort_option "price", width, height and category_id "8". With category
        // -1 the request goes to get_all_products with no category_id.
        if (category_id == -1) {
            url = url + "catalog/get_all_products/";
            // The offset is always "0", so this method fetches only the first page of results.
            param.add(new BasicNameValuePair("offset", "0"));
            // The page size depends on MainActivity.isTablet: 24 items on tablets and 6 otherwise.
            if (MainActivity.isTablet) {
                param.add(new BasicNameValuePair("limit", "24"));
            } else {
                param.add(new BasicNameValuePair("limit", "6"));
            }
            param.add(new BasicNameValuePair("sort_option", sort));
            // The requested image size comes from Config and is passed through as strings.
            param.add(new BasicNameValuePair("width", Config.getWidthImage()));
            param.add(new BasicNameValuePair("height", Config.getHeightImage()));
        } else {
            url = url + "catalog/get_category_products/";
            param.add(new BasicNameValuePair("offset", "0"));
            if (MainActivity.isTablet) {
                param.add(new BasicNameValuePair("limit", "24"));
            } else {
                param.add(new BasicNameValuePair("limit", "6"));
            }
            param.add(new BasicNameValuePair("sort_option", sort));
            param.add(new BasicNameValuePair("width", Config.getWidthImage()));
            param.add(new BasicNameValuePair("height", Config.getHeightImage()));
            // The category id is appended last, and only when a real category was given.
            param.add(new BasicNameValuePair("category_id", "" + category_id));
        }

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jproductList.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback path for devices below API 11 sends the same URL and body.
                jproductList.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * request get product by search keyword
     *
     * @param rootView             : view initialize
     * @param category_id          : category
     * @param query                : query search
     * @param helperProductList : help to support process get data
     * @param fragmentSearch       : FragmentSearch requesting
     * @param filter               : filter option
     * @param sort                 : sort option
     */
    public static void requestGetProductsByQuery(View rootView, int category_id, String query,
                                                 HelperProductList helperProductList, FragmentSearch fragmentSearch, String filter, String sort) {
        String url = Config.getConnectorUrl();
        // Uses list type 2 together with the search fragment setter, which distinguishes this
        // task's results from those of the category listing.
        JSONProductList jproductList = new JSONProductList(rootView, helperProductList, 2);
        jproductList.setFragmentProductListSearch(fragmentSearch);

        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // There is a single search endpoint. The category filter is an optional extra parameter,
        // not a different path as in requestGetProdutsByCategory.
        url = url + "catalog/search_products/";

        // The keyword is passed as given, with no trimming. A null query would add a pair whose
        // value is null.
        param.add(new BasicNameValuePair("key_word", query));
        param.add(new BasicNameValuePair("sort_option", sort));
        // Like the category listing, a search always fetches the first page, with 24 items on
        // tablets and 6 otherwise.
        param.add(new BasicNameValuePair("offset", "0"));
        if (MainActivity.isTablet) {
            param.add(new BasicNameValuePair("limit", "24"));
        } else {
            param.add(new BasicNameValuePair("limit", "6"));
        }
        param.add(new BasicNameValuePair("width", Config.getWidthImage()));
        param.add(new BasicNameValuePair("height", Config.getHeightImage()));
        // A category id of -1 searches without a category filter. Any other id narrows the search
        // and is sent as a string.
        if (category_id != -1) {
            param.add(new BasicNameValuePair("category_id", "" + category_id));
        }

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jproductList.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 start the same request with execute().
                jproductList.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /********************************
     * CUSTOMER *
     ********************************/
    /**
     * Sign in account
     *
     * @param rootView           :  view initialize
     * @param fragmentSignIn     :  fragmentSign requesting
     * @param isClickCheckOut    : whether sign in was started from checkout
     */

    public static void requestSignIn(View rootView, FragmentSignIn fragmentSignIn, String userName, String passWord, boolean isClickCheckOut) {
        String url = Config.getConnectorUrl();

        // The task receives the same user name and password as the request body, plus the checkout
        // flag. The activity is taken from the fragment, so the fragment must be attached when
        // this is called.
        JSONSignIn jsignIn = new JSONSignIn(rootView, fragmentSignIn
                .getActivity(), fragmentSignIn, userName, passWord, isClickCheckOut);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // Because of the "" + prefix, a null user name or password is sent as the text "null"
        // rather than being left out.
        param.add(new BasicNameValuePair("user_email", "" + userName));
        param.add(new BasicNameValuePair("user_password", "" + passWord));
        // The path is appended after the pairs are built. Only the order of statements differs
        // from the other methods; the URL is the same.
        url = url + "customer/sign_in/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsignIn.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Below API 11 the sign-in runs through execute() with the same URL and body.
                jsignIn.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sign out account
     *
     * @param rootView           : fragmentSignOut view initialize
     * @param fragmentSignOut    : FragmentSignOut
     * @param backStack
     */
    public static void requestSignOut(View rootView, FragmentSignOut fragmentSignOut, boolean backStack) {
        String url = Config.getConnectorUrl();

        // The backStack flag goes only to the task. It is not part of the request.
        JSONSignOut jsignOut = new JSONSignOut(rootView, fragmentSignOut
                .getActivity(), fragmentSignOut, backStack);
        // Sign-out sends no parameters, so the body is always {}.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        url = url + "customer/sign_out/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsignOut.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The same empty body is sent on older API levels.
                jsignOut.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign in account automatically with saved credentials
     *
     * @param rootView              : view initialize
     * @param fragment              : fragment
     * @param userName
     * @param passWord
     * @param helperHome : help to process get data
     *                              requesting
     */
    public static void requestSignInAuto(View rootView, FragmentHome fragment, String userName, String passWord, HelperHome helperHome) {
        // passWord must not be null, because equals is called on it directly. An empty password
        // skips the network call entirely and falls through to the dispatch branch.
        if (!passWord.equals("")) {
            String url = Config.getConnectorUrl();
            // Uses the same sign-in endpoint and body as requestSignIn, but through
            // JSONAutoSignIn, which also receives the home helper, so the outcome is reported to
            // the home screen.
            JSONAutoSignIn jsignIn = new JSONAutoSignIn(rootView, fragment.getActivity(), fragment,
                    userName, passWord, helperHome);
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("user_email", "" + userName));
            param.add(new BasicNameValuePair("user_password", "" + passWord));
            // This endpoint is the same path requestSignIn posts to.
            url = url + "customer/sign_in/";

            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    jsignIn.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, url,
                            endCodeJson(param));
                } else {
                    // Below API 11 the automatic sign-in runs through execute().
                    jsignIn.execute(url, endCodeJson(param));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // no saved password: let other sign-in handlers take over
            if (Utils.isSignInComplete()) {

                // This is reached only when Utils.isSignInComplete() is true. When it is false and
                // no password is saved, the method starts nothing at all.
                DispatchView dispatchView = new DispatchView();

                // The context is set on this new instance before dispatchEvent is called. The
                // event receives fragment.getView(), not the rootView argument.
                dispatchView.setContext(fragment.getActivity());
                dispatchView.dispatchEvent("com.obvofen.request.otherSignIn",
                        fragment.getView(), fragment, helperHome);
            }
        }

    }

    /**
     * Register account
     *
     * @param rootView         : view initialize
     * @param fragmentRegister : FragmentRegister requesting
     */
    public static void requestRegister(View rootView, FragmentRegister fragmentRegister) {

        String url = Config.getConnectorUrl();

        // The email, password and full name given to the task are read from the fragment here, the
        // same values that go into the body.
        JSONRegister jRegister = new JSONRegister(rootView, fragmentRegister.getActivity(),
                fragmentRegister, fragmentRegister.getEmail(),
                fragmentRegister.getPass(), fragmentRegister.getFull_name());

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("user_email", ""
                + fragmentRegister.getEmail()));
        param.add(new BasicNameValuePair("user_password", ""
                + fragmentRegister.getPass()));
        // Only the full name is trimmed. The email and password are sent exactly as the fragment
        // returns them.
        param.add(new BasicNameValuePair("user_name", ""
                + fragmentRegister.getFull_name().trim()));

        // Optional fields are added only when non-empty, so a blank prefix, suffix, gender, taxvat
        // or birth day is left out of the body rather than sent as "". Each getter must return a
        // non-null string, because equals is called on its result.
        if (!fragmentRegister.getPrefix().equals("")) {
            param.add(new BasicNameValuePair("prefix", ""
                    + fragmentRegister.getPrefix()));
        }
        if (!fragmentRegister.getSuffix().equals("")) {
            param.add(new BasicNameValuePair("suffix", ""
                    + fragmentRegister.getSuffix()));
        }
        if (!fragmentRegister.getGender().equals("")) {
            // The gender text from the form is passed through Utils.getValueGender before sending,
            // so the body carries that method's result, not the displayed text.
            param.add(new BasicNameValuePair("gender", ""
                    + Utils.getValueGender(fragmentRegister.getGender())));
        }

        if (!fragmentRegister.getTaxvat().equals("")) {
            param.add(new BasicNameValuePair("taxvat", ""
                    + fragmentRegister.getTaxvat()));
        }

        // The day alone decides whether a birth date is sent. If the day is empty, month and year
        // are left out even when they are filled. If the day is set, month and year are sent
        // whatever they hold, possibly empty.
        if (!fragmentRegister.getDay().equals("")) {
            param.add(new BasicNameValuePair("day", ""
                    + fragmentRegister.getDay()));
            param.add(new BasicNameValuePair("month", ""
                    + fragmentRegister.getMonth()));
            param.add(new BasicNameValuePair("year", ""
                    + fragmentRegister.getYearb()));
        }

        // The endpoint is appended only after all the pairs are built.
        url = url + "customer/register/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jRegister.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, endCodeJson(param));
            } else {
                jRegister.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * request forgot password
     *
     * @param rootView          : view initialize
     * @param fragmentForgotPassword : fragment forgot password requesting
     * @param email             :  customer's email
     */
    public static void requestForgotPass(View rootView, FragmentForgotPassword fragmentForgotPassword, String email) {

        String url = Config.getConnectorUrl();

        // The email is passed both to the task and into the body as user_email.
        JSONForgetPass jForgetPass = new JSONForgetPass(rootView,
                fragmentForgotPassword.getActivity(), fragmentForgotPassword, email);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // A null email is sent as "null" because of the "" + prefix.
        param.add(new BasicNameValuePair("user_email", "" + email));
        url = url + "customer/forgot_password/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jForgetPass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback for API levels below 11 sends the same URL and body.
                jForgetPass.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Get my profile
     *
     * @param rootView       : view initialize
     * @param fragmentProfile : fragment profile requesting profile
     */
    public static void requestProfile(View rootView, FragmentProfile fragmentProfile) {

        String url = Config.getConnectorUrl();

        // The profile task is tied to the fragment's activity, so the fragment must still be
        // attached when this runs.
        JSONProfile jProfile = new JSONProfile(rootView,
                fragmentProfile.getActivity(), fragmentProfile);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The credentials come from Utils' stored data, not from the fragment. The request
        // therefore always uses the saved account, whatever the screen shows.
        param.add(new BasicNameValuePair("user_email", ""
                + Utils.getEmailData()));
        param.add(new BasicNameValuePair("user_password", ""
                + Utils.getPassData()));
        url = url + "customer/get_profile/";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jProfile.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Below API 11 the same request is started with execute().
                jProfile.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Change Profile
     *
     * @param view               :  view initialize
     * @param fragmentProfile    : fragment profile requesting change profile
     * @param change_pass        :  "1" to also change the password
     */
    public static void requestChangeProfile(View view,
                                            FragmentProfile fragmentProfile, String change_pass) {

        String url = Config.getConnectorUrl();

        // The task is named for a password change but serves every profile update sent to
        // change_user.
        JSONChangeUser jChangePass = new JSONChangeUser(view,
                fragmentProfile.getActivity(), fragmentProfile);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("user_email", ""
                + fragmentProfile.getEmail()));
        // The full name is trimmed before sending, as in requestRegister.
        param.add(new BasicNameValuePair("user_name", ""
                + fragmentProfile.getFull_name().trim()));
        // change_pass is sent verbatim. Only the exact value "1" also adds the three password
        // fields. For example, "0" sends change_password "0" and no password fields. change_pass
        // must not be null, because equals is called on it on the next line.
        param.add(new BasicNameValuePair("change_password", "" + change_pass));
        if (change_pass.equals("1")) {
            // The old, new and confirmation passwords are read from the fragment only in the "1"
            // case.
            param.add(new BasicNameValuePair("old_password", ""
                    + fragmentProfile.getCurrent_pass()));
            param.add(new BasicNameValuePair("new_password", ""
                    + fragmentProfile.getNew_pass()));
            param.add(new BasicNameValuePair("com_password", ""
                    + fragmentProfile.getPass_config()));
        }
        // The optional fields follow the same rule as registration: each is sent only when
        // non-empty, and day gates month and year.
        if (!fragmentProfile.getPrefix().equals("")) {
            param.add(new BasicNameValuePair("prefix", ""
                    + fragmentProfile.getPrefix()));
        }
        if (!fragmentProfile.getSuffix().equals("")) {
            param.add(new BasicNameValuePair("suffix", ""
                    + fragmentProfile.getSuffix()));
        }
        if (!fragmentProfile.getGender().equals("")) {
            param.add(new BasicNameValuePair("gender", ""
                    + Utils.getValueGender(fragmentProfile.getGender())));
        }

        if (!fragmentProfile.getTaxvat().equals("")) {
            param.add(new BasicNameValuePair("taxvat", ""
                    + fragmentProfile.getTaxvat()));
        }

        if (!fragmentProfile.getDay().equals("")) {
            param.add(new BasicNameValuePair("day", ""
                    + fragmentProfile.getDay()));
            param.add(new BasicNameValuePair("month", ""
                    + fragmentProfile.getMonth()));
            param.add(new BasicNameValuePair("year", ""
                    + fragmentProfile.getYearb()));
        }

        // The endpoint path for a profile update is appended last.
        url = url + "customer/change_user/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jChangePass.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                jChangePass.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*********************************************
     * MY ADDRESS
     ****************************************************/

    /**
     * Get list address
     *
     * @param view               : view initialize
     * @param fAddressBook       : FragmentAddressBook  requesting address
     * @param helperAddress : help to process get address
     * @param is_order           : whether to get order addresses
     */
    public static void requestGetAddress(View view, FragmentAddressBook fAddressBook,
                                         HelperMyAddress helperAddress, String is_order) {
        String url = Config.getConnectorUrl();

        // The address task reports to the fragment through setFragmentAddressBook. The checkout
        // overload below uses setFragmentAddressBookOrder, and that setter is the only difference
        // between the two overloads.
        JSONGetAddress jsonGetAddress = new JSONGetAddress(view, helperAddress);
        jsonGetAddress.setFragmentAddressBook(fAddressBook);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The flag is upper-cased with the default locale before sending, so "yes" becomes "YES".
        // is_order must not be null.
        param.add(new BasicNameValuePair("is_get_order_address", ""
                + is_order.toUpperCase()));

        url = url + "customer/get_user_addresses/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetAddress.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 start the same request through execute().
                jsonGetAddress.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get list address from checkout step
     *
     * @param view                 : view initialize
     * @param fAddressBookCheckOut : FragmentAddressBookCheckout  requesting  address checkout
     * @param helperAddress   : help to process get address
     * @param is_order             : whether to get order addresses
     */
    public static void requestGetAddress(View view, FragmentAddressBookCheckout fAddressBookCheckOut, HelperMyAddress helperAddress,
                                         String is_order) {
        String url = Config.getConnectorUrl();
        // The same task type and endpoint as the address-book overload, bound to the checkout
        // fragment instead.
        JSONGetAddress jsonGetAddress = new JSONGetAddress(view,
                helperAddress);
        jsonGetAddress.setFragmentAddressBookOrder(fAddressBookCheckOut);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The flag gets the same upper-casing as in the other overload.
        param.add(new BasicNameValuePair("is_get_order_address", ""
                + is_order.toUpperCase()));

        url = url + "customer/get_user_addresses/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetAddress.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback path sends the same URL and body.
                jsonGetAddress.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get country when add new address
     *
     * @param view                 : view initialize
     * @param fragmentNewAddress   : FragmentNewAddress  requesting get address
     * @param helperCountry   : help to process get country
     */
    public static void requestGetCountry(View view, FragmentNewAddress fragmentNewAddress,
                                         HelperCountry helperCountry) {
        String url = Config.getConnectorUrl();
        // The country task gets the new-address fragment and the country helper, which receive the
        // allowed countries.
        JSONGetCountry jsonCountry = new JSONGetCountry(view, fragmentNewAddress, helperCountry);

        // No parameters are sent, so the body is {}.
        List<NameValuePair> param = new ArrayList<NameValuePair>();

        url = url + "checkout/get_allowed_countries/";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonCountry.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The same empty body is sent through execute() on older API levels.
                jsonCountry.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save new address
     *
     * @param view              : view initialize
     * @param fragmentNewAddress   : FragmentNewAddress requesting save address
     * @param ischeckOut        : whether the address is saved during checkout
     * @param setAddressFor     :set address for billing || shipping
     */
    public static void requestSaveAddress(View view, FragmentNewAddress fragmentNewAddress,
                                          boolean ischeckOut, int setAddressFor) {
        String url = Config.getConnectorUrl();
        // The checkout flag and the billing or shipping selector go only to the task. They are not
        // part of the request body.
        JSONSaveAddress jsonSaveAddress = new JSONSaveAddress(view, fragmentNewAddress, ischeckOut,
                setAddressFor);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // An address id of -1 is left out, so the body carries no address_id. Any other id, for
        // example 17, is sent as "17".
        if (fragmentNewAddress.getMyAddress().getAddressId() != -1) {
            param.add(new BasicNameValuePair("address_id", ""
                    + fragmentNewAddress.getMyAddress().getAddressId()));
        }
        // Every optional field is checked against "" before it is added. Each MyAddress getter
        // used with equals must therefore return a non-null string.
        if (!fragmentNewAddress.getMyAddress().getPrefix().equals("")) {
            param.add(new BasicNameValuePair("prefix", ""
                    + fragmentNewAddress.getMyAddress().getPrefix()));
        }
        // The name is always sent, trimmed, even when empty.
        param.add(new BasicNameValuePair("name", ""
                + fragmentNewAddress.getMyAddress().getName().trim()));
        if (!fragmentNewAddress.getMyAddress().getSuffix().equals("")) {
            param.add(new BasicNameValuePair("suffix", ""
                    + fragmentNewAddress.getMyAddress().getSuffix()));
        }
        if (!fragmentNewAddress.getMyAddress().getStreet().equals("")) {
            param.add(new BasicNameValuePair("street", ""
                    + fragmentNewAddress.getMyAddress().getStreet()));
        }
        if (!fragmentNewAddress.getMyAddress().getCity().equals("")) {
            param.add(new BasicNameValuePair("city", ""
                    + fragmentNewAddress.getMyAddress().getCity()));
        }
        // The state name and the state code are checked separately. A state name alone is sent
        // without a code or id.
        if (!fragmentNewAddress.getMyAddress().getStateName().equals("")) {
            param.add(new BasicNameValuePair("state_name", ""
                    + fragmentNewAddress.getMyAddress().getStateName()));
        }
        // The state code decides whether state_id is sent too. The id is added alongside the code
        // whatever its value.
        if (!fragmentNewAddress.getMyAddress().getStateCode().equals("")) {
            param.add(new BasicNameValuePair("state_code", ""
                    + fragmentNewAddress.getMyAddress().getStateCode()));
            param.add(new BasicNameValuePair("state_id", ""
                    + fragmentNewAddress.getMyAddress().getStateId()));
        }

        if (!fragmentNewAddress.getMyAddress().getZipCode().equals("")) {
            param.add(new BasicNameValuePair("zip", ""
                    + fragmentNewAddress.getMyAddress().getZipCode()));
        }
        // The country code and the country name are each sent only when non-empty, independently
        // of each other.
        if (!fragmentNewAddress.getMyAddress().getCountryCode().equals("")) {
            param.add(new BasicNameValuePair("country_code", ""
                    + fragmentNewAddress.getMyAddress().getCountryCode()));
        }

        if (!fragmentNewAddress.getMyAddress().getCountryName().equals("")) {
            param.add(new BasicNameValuePair("country_name", ""
                    + fragmentNewAddress.getMyAddress().getCountryName()));
        }

        if (!fragmentNewAddress.getMyAddress().getPhone().equals("")) {
            param.add(new BasicNameValuePair("phone", ""
                    + fragmentNewAddress.getMyAddress().getPhone()));
        }
        // The email is always sent, even when empty, and a null email becomes "null".
        param.add(new BasicNameValuePair("email", ""
                + fragmentNewAddress.getMyAddress().getEmail()));
        if (!fragmentNewAddress.getMyAddress().getTaxvat().equals("")) {
            param.add(new BasicNameValuePair("taxvat", ""
                    + fragmentNewAddress.getMyAddress().getTaxvat()));
        }
        if (!fragmentNewAddress.getMyAddress().getGender().equals("")) {
            // Gender is converted through Utils.getValueGender, as in registration.
            param.add(new BasicNameValuePair("gender", ""
                    + Utils.getValueGender(fragmentNewAddress.getMyAddress().getGender())));
        }

        // The day gates month and year here as well. Unlike getAddressCheckout, no zero padding
        // and no dob field are added.
        if (!fragmentNewAddress.getMyAddress().getDay().equals("")) {
            param.add(new BasicNameValuePair("day", ""
                    + fragmentNewAddress.getMyAddress().getDay()));
            param.add(new BasicNameValuePair("month", ""
                    + fragmentNewAddress.getMyAddress().getMonth()));
            param.add(new BasicNameValuePair("year", ""
                    + fragmentNewAddress.getMyAddress().getYear()));
        }
        if (!fragmentNewAddress.getMyAddress().getFax().equals("")) {
            param.add(new BasicNameValuePair("fax", ""
                    + fragmentNewAddress.getMyAddress().getFax()));
        }
        if (!fragmentNewAddress.getMyAddress().getCompany().equals("")) {
            param.add(new BasicNameValuePair("company", ""
                    + fragmentNewAddress.getMyAddress().getCompany()));
        }

        // The save endpoint is appended after all the fields are collected.
        url = url + "customer/save_address/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonSaveAddress.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Below API 11 the save runs through execute() with the same body.
                jsonSaveAddress.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /********************************
     * ORDER HISTORY *
     *******************************/
    /**
     * Get Order History
     *
     * @param view                     :  view initialize
     * @param fragment                 : FragmentOrderHis requesting history
     * @param email                    : customer email
     * @param pass                     : customer password
     * @param limit                    : max number of orders
     * @param offset                   : offset
     */
    public static void requestGetOrderHis(View view, FragmentOrderHis fragment, String email,
                                          String pass, int limit, int offset) {

        String url = Config.getConnectorUrl();
        // The order history task reports only to the fragment. There is no helper.
        JSONGetOrderHis jsonGetOrderHis = new JSONGetOrderHis(view, fragment);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The caller supplies the credentials explicitly, unlike requestProfile, which reads the
        // stored ones.
        param.add(new BasicNameValuePair("user_email", "" + email));
        param.add(new BasicNameValuePair("user_password", "" + pass));
        // Paging values are sent as strings. For example, limit 10 and offset 20 send "10" and
        // "20", which asks for the page that starts after twenty orders.
        param.add(new BasicNameValuePair("limit", "" + limit));
        param.add(new BasicNameValuePair("offset", "" + offset));

        url = url + "customer/get_order_history/";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetOrderHis.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 send the same request with execute().
                jsonGetOrderHis.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Order Detail
     *
     * @param view                    :  view initialize
     * @param fragment                : FragmentOrderHisDetail requesting history detail
     * @param email                   : customer email
     * @param pass                    : customer password
     * @param order_id                :  id order
     */
    public static void requestGetOrderDetail(View view, FragmentOrderHisDetail fragment, String email,
                                             String pass, int order_id) {

        String url = Config.getConnectorUrl();
        // The order detail task is bound to the detail fragment, which receives the parsed order.
        JSONGetOrderDetail jsonGetOrderDetail = new JSONGetOrderDetail(view, fragment);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("user_email", "" + email));
        param.add(new BasicNameValuePair("user_password", "" + pass));

        // The order id is sent as a string alongside the credentials.
        param.add(new BasicNameValuePair("order_id", "" + order_id));

        url = url + "customer/get_order_detail/";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetOrderDetail.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback path sends the same URL and body.
                jsonGetOrderDetail.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************************
     * CHECKOUT
     ********************************/
    /**
     * Get cart
     *
     * @param cartView :  view initialize
     * @param fcart    : fragment cart  requesting get cart
     */
    public static void requestGetCart(View cartView, FragmentCart fcart) {
        String url = Config.getConnectorUrl();
        url = url + "checkout/get_cart/";
        // Getting the cart sends no parameters, so the body is {}.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        try {
            // The task is created inside the try, so a JSONException from endCodeJson leaves it
            // created but never started.
            JSONGetCart jsonCart = new JSONGetCart(cartView);
            // The cart fragment is attached through a setter rather than the constructor, before
            // execution begins.
            jsonCart.setFragmentCart(fcart);
            if (Build.VERSION.SDK_INT >= 11) {
                jsonCart.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                jsonCart.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add product to cart
     *
     * @param product               : product adding
     * @param productDetailView     :  product detail view initialize
     * @param productDetailFragment : product detail fragment requesting add to cart
     */
    public static void requestAddToCart(Product product, View productDetailView,
                                        FragmentProductDetail productDetailFragment) {
        String url = Config.getConnectorUrl();
        url = url + "checkout/add_to_cart/";
        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // The product id and quantity come from the Product and are sent as strings, for example
        // "12" and "2".
        param.add(new BasicNameValuePair("product_id", "" + product.getId()));
        param.add(new BasicNameValuePair("product_qty", "" + product.getQty()));
        // Every Option inside every CacheOption is checked. An option is included only when it was
        // chosen in the cart (getOptionCart() != -1), or when its group is a free-entry type with
        // a non-empty value.
        ArrayList<CacheOption> options = product.getOptions();
        JSONArray os_cart = new JSONArray();

        for (CacheOption c_option : options) {
            for (Option option : c_option.getAllOption()) {
                // A value other than -1 marks an option as selected. For each one, a JSON object
                // describing it is appended to the options array.
                if (option.getOptionCart() != -1) {
                    List<NameValuePair> o_cart = new ArrayList<NameValuePair>();
                    o_cart.add(new BasicNameValuePair("option_id", ""
                            + option.getOptionId()));
                    o_cart.add(new BasicNameValuePair("option_type_id", ""
                            + option.getOptionTypeId()));
                    o_cart.add(new BasicNameValuePair("option_type", ""
                            + option.getOptionType()));

                    o_cart.add(new BasicNameValuePair("option_select_type", ""
                            + option.getOptionType()));

                    // The quantity comes from the enclosing CacheOption, so every option in one
                    // group shares that group's number.
                    o_cart.add(new BasicNameValuePair("option_qty", ""
                            + c_option.getNumber()));

                    // Dependence ids are sent only when the list is non-null and non-empty. A null
                    // or empty list leaves the key out.
                    if (option.getDependenceOptionIds() != null && option.getDependenceOptionIds().size() != 0) {
                        String depens = "";
                        for (Integer dep : option.getDependenceOptionIds()) {
                            // The ids are joined with a comma after each one, so [3, 7] becomes
                            // "3,7,", including the trailing comma.
                            depens = depens + dep + ",";
                        }
                        o_cart.add(new BasicNameValuePair("dependence_option_ids", "" + depens + ""));
                    }

                    try {
                        // Each option is converted in its own try, so an option that fails to
                        // convert is skipped and the others still go into the array.
                        os_cart.put(endCode(o_cart));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ((c_option.getOptionType().equals("text")
                        || c_option.getOptionType().equals("date")
                        || c_option.getOptionType().equals("time") || c_option
                        .getOptionType().equals("date_time"))
                        && !c_option.getOptionValue().equals("")) {

                    // This branch runs for each Option of a text, date, time or date_time group
                    // whose value is non-empty. It builds the same fields as the selected branch,
                    // plus option_value.
                    List<NameValuePair> o_cart = new ArrayList<NameValuePair>();
                    o_cart.add(new BasicNameValuePair("option_id", ""
                            + option.getOptionId()));
                    o_cart.add(new BasicNameValuePair("option_type_id", ""
                            + option.getOptionTypeId()));
                    o_cart.add(new BasicNameValuePair("option_type", ""
                            + option.getOptionType()));

                    o_cart.add(new BasicNameValuePair("option_select_type", ""
                            + option.getOptionType()));

                    o_cart.add(new BasicNameValuePair("option_qty", ""
                            + c_option.getNumber()));
                    // The entered value is taken from the CacheOption, not from the individual
                    // Option, so every option in the group carries the same text.
                    o_cart.add(new BasicNameValuePair("option_value", ""
                            + c_option.getOptionValue()));

                    if (option.getDependenceOptionIds() != null && option.getDependenceOptionIds().size() != 0) {
                        String depens = "";
                        for (Integer dep : option.getDependenceOptionIds()) {
                            depens = depens + dep + ",";
                        }
                        // The dependence ids are joined exactly as in the selected-option branch,
                        // trailing comma included.
                        o_cart.add(new BasicNameValuePair("dependence_option_ids", "" + depens + ""));
                    }

                    try {
                        os_cart.put(endCode(o_cart));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            // endCode is used instead of endCodeJson so the options array can be nested. The body
            // then looks like {"product_id":"12","product_qty":"2","options":[{...}]}, and with no
            // qualifying options it ends with "options":[].
            JSONObject obj = endCode(param);
            obj.put("options", os_cart);
            // The task is created only after the body is ready. A failure while serialising skips
            // the request.
            JSONAddCart jsonCart = new JSONAddCart(productDetailView, productDetailFragment);
            if (Build.VERSION.SDK_INT >= 11) {
                jsonCart.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        obj.toString());
            } else {
                // Below API 11 the same nested body is sent through execute().
                jsonCart.execute(url, obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit cart
     *
     * @param fcart    :  fragment cart indentify
     * @param os_cart  : array option to edit cart
     * @param cartpage :   view initialize
     */
    public static void requestEditCart(FragmentCart fcart, JSONArray os_cart, View cartpage) {

        String url = Config.getConnectorUrl();
        url = url + "checkout/edit_cart/";
        // The caller builds the items array. This method only wraps it under "cart_items" and
        // sends it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cart_items", os_cart);
            // The edit-cart task reports to the cart fragment given by the caller.
            JSONEditCart jsonCart = new JSONEditCart(cartpage, fcart);
            if (Build.VERSION.SDK_INT >= 11) {
                jsonCart.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        obj.toString());
            } else {
                // The wrapped body is sent the same way on older API levels.
                jsonCart.execute(url, obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get review by id
     *
     * @param freview     : FragmentReview  requesting
     * @param product_id  : id product  to get review
     * @param rootview    :  view initialize
     */
    public static void requestProductReviewById(FragmentReview freview, int product_id, View rootview) {
        String url = Config.getConnectorUrl();

        url = url + "catalog/get_product_review/";
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // Only the first five reviews are requested: offset "0", limit "5".
        param.add(new BasicNameValuePair("product_id", "" + product_id));
        param.add(new BasicNameValuePair("offset", "0"));
        param.add(new BasicNameValuePair("limit", "5"));

        // The task is built with null as its second argument, and the review fragment is attached
        // afterwards through setFragmentReview, before execution.
        JSONProductReview jsonReview = new JSONProductReview(rootview, null);
        jsonReview.setFragmentReview(freview);

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonReview.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback path sends the same URL and body.
                jsonReview.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get detail info store
     *
     * @param rootView     : view  initialize
     * @param splashScreen : splashscreen  requesting data
     * @param store_id     : id store to get detail info
     */
    public static void requestStoreView(View rootView, SplashScreen splashScreen, String store_id) {

        String url = Config.getConnectorUrl();
        // This task and the two other config requests below report to the splash screen.
        JSONGetStoreView jsonGetStoreView = new JSONGetStoreView(rootView, splashScreen);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The store id is already a string. The "" + prefix only turns a null id into "null".
        param.add(new BasicNameValuePair("store_id", "" + store_id));
        url = url + "config/get_store_view/";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetStoreView.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 start the same request through execute().
                jsonGetStoreView.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get list store to select
     *
     * @param rootView     : view initialize
     * @param splashScreen :   splashscreen  requesting data
     */
    public static void requestGetStore(View rootView, SplashScreen splashScreen) {

        String url = Config.getConnectorUrl();
        JSONGetStores jsonGetStores = new JSONGetStores(rootView, splashScreen);
        // The store list request sends no parameters, so the body is {}.
        List<NameValuePair> param = new ArrayList<NameValuePair>();

        url = url + "config/get_stores/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetStores.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The same empty body is sent on older API levels.
                jsonGetStores.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get order config
     *
     * @param freviewOrder      : fragment review order requesting
     * @param rootView          :view
     * @param customer_password : customer's password
     */
    public static void requestGetOrderConfig(FragmentReviewOrder freviewOrder, View rootView, String customer_password) {
        String url = Config.getConnectorUrl();
        url = url + "checkout/get_order_config/";
        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // The one password is sent twice, as customer_password and as confirm_password, so the two
        // always match.
        param.add(new BasicNameValuePair("customer_password", ""
                + customer_password));
        param.add(new BasicNameValuePair("confirm_password", ""
                + customer_password));

        // Both addresses are read from HelperMyAddress's checkout getters at call time. Whatever
        // those hold when this runs is what gets sent.
        List<NameValuePair> param_shipping_address = getAddressCheckout(HelperMyAddress.getShippingAddressInCheckout());
        List<NameValuePair> param_billing_address = getAddressCheckout(HelperMyAddress.getBillingAddressInCheckout());

        // The task is built with null as its second argument, and the review-order fragment is
        // attached by setter before execution.
        JSONGetOrderConfig jsonOrderConfig = new JSONGetOrderConfig(rootView, null);
        jsonOrderConfig.setFragmentReviewOrder(freviewOrder);

        try {
            // The body nests two address objects:
            // {"customer_password":...,"confirm_password":...,"shippingAddress":{...},"billingAddress":{...}}.
            // A JSONException here skips the request.
            JSONObject obj = endCode(param);
            obj.put("shippingAddress", endCode(param_shipping_address));
            obj.put("billingAddress", endCode(param_billing_address));

            if (Build.VERSION.SDK_INT >= 11) {
                jsonOrderConfig.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        obj.toString());
            } else {
                // Below API 11 the same nested body is sent through execute().
                jsonOrderConfig.execute(url, obj.toString());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Build the request parameters for a checkout address
     *
     * @param address : address checkout
     */
    public static List<NameValuePair> getAddressCheckout(MyAddress address) {
        List<NameValuePair> param_address = new ArrayList<NameValuePair>();
        // The id defaults to "0". An address id of -1 is sent as "0", and any other id is sent as
        // its own number, for example 17 as "17". Unlike requestSaveAddress, address_id is always
        // present.
        String addressID = "0";
        if (address.getAddressId() == -1) {
            addressID = "0";
        } else {
            addressID = "" + address.getAddressId();
        }
        param_address.add(new BasicNameValuePair("address_id", ""
                + addressID));
        // The name is always sent, untrimmed here. A null name becomes "null".
        param_address.add(new BasicNameValuePair("name", ""
                + address.getName()));
        if (!address.getStreet().equals("")) {
            param_address.add(new BasicNameValuePair("street", ""
                    + address.getStreet()));
        }
        if (!address.getCity().equals("")) {
            param_address.add(new BasicNameValuePair("city", ""
                    + address.getCity()));
        }
        // The state name gates all three state fields. With a name, the code and id are sent as
        // well, even if empty. Without a name, none of the three are sent.
        if (!address.getStateName().equals("")) {
            param_address.add(new BasicNameValuePair("state_code", ""
                    + address.getStateCode()));
            param_address.add(new BasicNameValuePair("state_id", ""
                    + address.getStateId()));
            param_address.add(new BasicNameValuePair("state_name", ""
                    + address.getStateName()));
        }

        // The country name gates both country fields in the same way.
        if (!address.getCountryName().equals("")) {
            param_address.add(new BasicNameValuePair("country_code", ""
                    + address.getCountryCode()));
            param_address.add(new BasicNameValuePair("country_name", ""
                    + address.getCountryName()));
        }

        if (!address.getZipCode().equals("")) {
            param_address.add(new BasicNameValuePair("zip", ""
                    + address.getZipCode()));
        }

        if (!address.getPhone().equals("")) {
            param_address.add(new BasicNameValuePair("phone", ""
                    + address.getPhone()));
        }

        // The email is always present in the address object.
        param_address.add(new BasicNameValuePair("email", ""
                + address.getEmail()));

        if (!address.getPrefix().equals("")) {
            param_address.add(new BasicNameValuePair("prefix", ""
                    + address.getPrefix()));
        }
        if (!address.getSuffix().equals("")) {
            param_address.add(new BasicNameValuePair("suffix", ""
                    + address.getSuffix()));
        }

        if (!address.getTaxvat().equals("")) {
            param_address.add(new BasicNameValuePair("taxvat", ""
                    + address.getTaxvat()));
        }

        // The checkout VAT id is left out when it is null, empty, or the literal text "null". A
        // value that arrived as the string "null" is therefore treated as absent.
        if (address.getTaxvatCheckout() != null && !address.getTaxvatCheckout().equals("null") && !address.getTaxvatCheckout().equals("")) {
            param_address.add(new BasicNameValuePair("vat_id", ""
                    + address.getTaxvatCheckout()));
        }
        if (!address.getGender().equals("")) {
            param_address.add(new BasicNameValuePair("gender", ""
                    + Utils.getValueGender(address.getGender())));
        }
        // With a day set, the day and month are zero-padded to two characters and a dob field is
        // added. For example, day "5", month "3" and year "1990" give day "05", month "03" and dob
        // "03/05/1990".
        if (!address.getDay().equals("")) {
            String day;
            if (address.getDay().length() == 1) {
                day = "0" + address.getDay();
            } else {
                day = address.getDay();
            }
            param_address.add(new BasicNameValuePair("day", ""
                    + day));
            // Only a one-character month is padded. Empty or longer values pass unchanged, so an
            // empty month gives a dob starting with "/".
            String month;
            if (address.getMonth().length() == 1) {
                month = "0" + address.getMonth();
            } else {
                month = address.getMonth();
            }
            param_address.add(new BasicNameValuePair("month", ""
                    + month));
            param_address.add(new BasicNameValuePair("year", ""
                    + address.getYear()));
            // The dob is formatted month/day/year from the padded values, while year is passed
            // through as given.
            param_address.add(new BasicNameValuePair("dob", "" + month + "/" + day + "/" + address.getYear()));
        }
        if (!address.getFax().equals("")) {
            param_address.add(new BasicNameValuePair("fax", ""
                    + address.getFax()));
        }
        if (!address.getCompany().equals("")) {
            param_address.add(new BasicNameValuePair("company", ""
                    + address.getCompany()));
        }
        // The list is returned unconverted. requestGetOrderConfig turns it into a nested object
        // with endCode.
        return param_address;
    }

    /**
     * Save shipping method
     *
     * @param rootView            : view initialize
     * @param shipping_id         : shipping method id
     * @param shipping_method     : shipping method code
     * @param fshipping           : FragmentShippingMethod requesting save
     * @param freviewOrder        : FragmentReviewOrder requesting save
     */
    public static void requestSaveShippingMethod(View rootView, String shipping_id,
                                                 String shipping_method, FragmentShippingMethod fshipping, FragmentReviewOrder freviewOrder) {
        String url = Config.getConnectorUrl();
        url = url + "checkout/save_shipping_method/";
        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // The method id and the method code are sent under separate keys, both as strings.
        param.add(new BasicNameValuePair("s_method_id", ""
                + shipping_id));
        param.add(new BasicNameValuePair("s_method_code", ""
                + shipping_method));

        // The code and both fragments are set on the task before it runs. The task gets the
        // shipping-method screen and the review-order screen together, and either may be null if
        // the caller passes null.
        JSONSaveShippingMethod jsonSaveShipping = new JSONSaveShippingMethod(rootView, null);
        jsonSaveShipping.setCode(shipping_method);
        jsonSaveShipping.setFragmentShippingMethod(fshipping);
        jsonSaveShipping.setFragmentReviewOrder(freviewOrder);

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonSaveShipping.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Below API 11 the same request is started through execute().
                jsonSaveShipping.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Make place order
     * @param payment_method     : code payment getMethod
     * @param rootView           :  view initialize
     * @param freviewOrder       :  fragment requesting  review order
     * @param paymentmethod      : paymentMethod  requesting save
     * @param conditionList      : arraylist condition
     */
    public static void requestPlaceOrder(String payment_method, View rootView, FragmentReviewOrder freviewOrder,
                                         PaymentMethod paymentmethod, ArrayList<Condition> conditionList) {

        String url = Config.getConnectorUrl();
        url = url + "checkout/place_order/";

        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // The payment method code given by the caller is sent as is, independent of the
        // PaymentMethod object.
        param.add(new BasicNameValuePair("payment_method", ""
                + payment_method));

        // Card fields are added only when the method's show type is 1. They are read from
        // PaymentMethod's static getters, so they carry whatever card data was last stored there.
        if (paymentmethod.getShow_type() == 1) {
            param.add(new BasicNameValuePair("card_type", ""
                    + PaymentMethod.getPlace_cc_type()));
            param.add(new BasicNameValuePair("card_number", ""
                    + PaymentMethod.getPlace_cc_number()));
            param.add(new BasicNameValuePair("expired_month", ""
                    + PaymentMethod.getPlace_cc_exp_month()));
            param.add(new BasicNameValuePair("expired_year", ""
                    + PaymentMethod.getPlace_cc_exp_year()));

            // The card id is added only when the method's "useccv" data is exactly "1". getData
            // must return non-null for this check.
            if (paymentmethod.getData("useccv").equals("1")) {
                param.add(new BasicNameValuePair("cc_id", ""
                        + PaymentMethod.getPlacecc_id()));
            }

        }
        // When Config reports agreements as enabled (any value other than 0), a condition flag is
        // always sent: "1" if the review fragment's accpet is true, otherwise "0". When agreements
        // are disabled, the key is left out.
        if (Config.getEnable_agreements() != 0) {
            if (freviewOrder.accpet) {
                param.add(new BasicNameValuePair("condition", "1"));
            } else {
                param.add(new BasicNameValuePair("condition", "0"));
            }
        }

        // The task receives the payment code, and then the PaymentMethod and the review fragment
        // through setters, all before it is started.
        JSONPlaceOrder jplace = new JSONPlaceOrder(rootView, null,
                payment_method);
        jplace.setPaymethMethod(paymentmethod);
        jplace.setFragmentReviewOrder(freviewOrder);
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jplace.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 send the same body through execute().
                jplace.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set coupon code
     * @param code        : coupon  code
     * @param rootView    : view initialize
     * @param freviewOrder:  fragment review requesting afer get coupon response
     */
    public static void requestSetCouponCode(
            String code, View rootView, FragmentReviewOrder freviewOrder) {

        String url = Config.getConnectorUrl();
        url = url + "checkout/set_coupon/";

        List<NameValuePair> param = new ArrayList<NameValuePair>();

        // The coupon code is sent as given. A null code becomes the text "null".
        param.add(new BasicNameValuePair("coupon_code", "" + code));

        // The coupon task is built with null and gets the review-order fragment through its setter
        // before it runs.
        JSONSetCoupon jcoupon = new JSONSetCoupon(rootView, null);
        jcoupon.setFragmenReviewOrder(freviewOrder);

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jcoupon.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // The fallback path sends the same URL and body.
                jcoupon.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get plugin
     * @param rootView     : view initialize
     * @param splashScreen : splashscreen  requesting get data
     */
    public static void requestGetPlugin(View rootView, SplashScreen splashScreen) {
        String url = Config.getConnectorUrl();
        JSONGetPlugin jsonGetPlugin = new JSONGetPlugin(rootView, splashScreen);
        // The plugin list request sends no parameters, so the body is {}.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        url = url + "config/get_plugins/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetPlugin.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Below API 11 the same empty body is sent through execute().
                jsonGetPlugin.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get CMS Page
     * @param rootView     : view initialize
     * @param splashScreen : splashscreen  requesting get data
     */
    public static void requestGetCms(View rootView, SplashScreen splashScreen) {
        String url = Config.getConnectorUrl();
        JSONGetCms jsonGetCms = new JSONGetCms(rootView, splashScreen);
        // The CMS page request also sends no parameters and reports to the splash screen, like the
        // other config requests.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        url = url + "config/get_cms_pages/";

        try {
            if (Build.VERSION.SDK_INT >= 11) {
                jsonGetCms.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url,
                        endCodeJson(param));
            } else {
                // Devices below API 11 start the same request with execute().
                jsonGetCms.execute(url, endCodeJson(param));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
