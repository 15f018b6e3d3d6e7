/*
 * Exercises browsing against the test store: home banners and spotlight, the category tree, sorted
 * and paged product lists, search, product detail with options and related products, adding to the
 * cart, and paged reviews. Private helpers turn a ListView's adapter items into names, wait for a
 * row count, tap rows through freshly built row views and select the last row so the next page is
 * expected to arrive; next waits for a new screen of a given type. The last tests stop the store
 * to check a failed page and call Product.parse directly.
 */
package com.obvofen;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentCategory;
import com.obvofen.fragment.FragmentHome;
import com.obvofen.fragment.FragmentProductDetail;
import com.obvofen.fragment.FragmentProductListCategory;
import com.obvofen.fragment.FragmentSearch;
import com.obvofen.fragment.checkout.FragmentCart;
import com.obvofen.fragment.checkout.FragmentDetailOrder;
import com.obvofen.fragment.productdetail.FragmentReview;
import com.obvofen.helper.HelperCategory;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.model.catalog.product.Product;
import com.obvofen.model.catalog.product.Review;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Home, categories, product lists, search, product detail, add to cart, reviews. */
public class CatalogueTest extends CartTestCase {

	/** The rows' products, reviews or category names, the loading footer left out. */
	private List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// The adapter is rechecked on every pass, so a list with no adapter yet gives an empty
		// list instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Product) {
				names.add(((Product) item).getName());
			} else if (item instanceof Review) {
				names.add(((Review) item).getTitle());
			} else if (item instanceof String) {
				names.add((String) item);
			}
		}
		return names;
	}

	private List<String> waitNames(ListView list, int count) {
		// At least count rows are awaited but every row is returned, so the result can be longer
		// than count.
		idleUntil(() -> names(list).size() >= count, count + " rows");
		settle();
		return names(list);
	}

	private void tap(ListView list, int row) {
		// The row view is built from the adapter rather than taken from the screen, so a row need
		// not be visible to be tapped; position and id are both the row index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The user drags the list to its last row. */
	private void scrollToEnd(ListView list) {
		// Selecting the last adapter position stands in for the user's drag; the tests then expect
		// the next page's rows to be appended.
		list.setSelection(list.getAdapter().getCount() - 1);
		settle();
	}

	/** The screen that replaces old, once its requests are answered. */
	private <T extends Fragment> T next(Fragment old, Class<T> type) {
		// Passing null for old accepts any shown fragment of the type; the non-null view check
		// lets the caller look up its widgets at once.
		idleUntil(() -> shown() != old && type.isInstance(shown()) && shown().getView() != null, type.getSimpleName());
		settle();
		return type.cast(shown());
	}

	private String str(Fragment fragment, String id) {
		return this.<TextView>view(fragment, id).getText().toString();
	}

	private FragmentProductDetail openSpotlight(int row) {
		ListView list = view(waitFor(FragmentHome.class), "home_spot_list");
		// All five spotlight rows are awaited so the tapped index is sure to exist.
		waitNames(list, 5);
		tap(list, row);
		return next(null, FragmentProductDetail.class);
	}

	private void search(String query) {
		SearchView search = MainActivity.mActionBarView.findViewById(Rconfig.id("searchpage"));
		// Submitting with true runs the search as if the user had pressed enter.
		search.setQuery(query, true);
	}

	@Test
	public void homeShowsBannersAndSpotlightAndSignsTheCustomerInAgain() {
		launch();
		FragmentHome home = waitFor(FragmentHome.class);
		assertEquals("Welcome", str(home, "home_greeting"));
		assertEquals(asList("Oxford Shirt", "Leather Belt", "Ceramic Mug", "Java Cookbook", "Linen Shirt"),
				waitNames(view(home, "home_spot_list"), 5));
		this.<LinearLayout>view(home, "home_banners").getChildAt(0).performClick(); // product/6
		// The first banner opens a product, the second a category, as the two checks show.
		assertEquals("Leather Belt", str(next(home, FragmentProductDetail.class), "product_name"));
		main.onBackPressed();
		home = next(null, FragmentHome.class);
		this.<LinearLayout>view(home, "home_banners").getChildAt(1).performClick(); // category/6
		FragmentProductListCategory books = next(home, FragmentProductListCategory.class);
		assertEquals(asList("Java Cookbook", "Garden Atlas", "Night Poems"), waitNames(view(books, "list_products"), 3));
		main.onBackPressed();
		settle();

		// The customer signed in before and did not sign out: the next start signs in again.
		addToCart(2, "2");
		// Credentials and the signed-in flag are stored before the relaunch; the two mugs added
		// just before show up as a badge of 2 afterwards, so the cart outlives the restart.
		Utils.saveData("jane@example.com", "secret123");
		Utils.saveStateSignIn(true);
		launch();
		settle();
		assertEquals("Welcome, Jane Doe!", str(shown(), "home_greeting"));
		assertEquals(View.VISIBLE, badge().getVisibility());
		assertEquals("2", badge().getText().toString());
	}

	@Test
	public void categoriesOpenTheirChildrenThenTheProducts() {
		launch();
		openMenu("Categories");
		FragmentCategory root = waitFor(FragmentCategory.class);
		ListView list = view(root, "category_list");
		assertEquals(asList("All products", "Clothing", "Home", "Books"), waitNames(list, 4));
		// Clothing has children, so tapping it opens another category list rather than products;
		// row 0 is always "All products".
		tap(list, 1);
		next(root, FragmentCategory.class);
		rotate();
		FragmentCategory clothing = waitFor(FragmentCategory.class);
		assertEquals(asList("All products", "Shirts", "Trousers"), waitNames(view(clothing, "category_list"), 3));
		tap(view(clothing, "category_list"), 1);
		next(clothing, FragmentProductListCategory.class);
		rotate();
		FragmentProductListCategory shirts = waitFor(FragmentProductListCategory.class);
		assertEquals("Shirts", str(shirts, "list_title"));
		assertEquals(asList("Oxford Shirt", "Linen Shirt", "Flannel Shirt"), waitNames(view(shirts, "list_products"), 3));
	}

	@Test
	public void allProductsEntryListsTheParentsProductsAndAnEmptyReplyKeepsTheList() {
		launch();
		openMenu("Categories");
		FragmentCategory root = waitFor(FragmentCategory.class);
		ListView list = view(root, "category_list");
		waitNames(list, 4);
		// Books has no children: the empty reply leaves the list shown as it was.
		RequestData.requestGetCategory(root.getView(), 6, root, new HelperCategory());
		settle();
		// The reply for Books is handled by the root screen, so its list must still hold the four
		// root rows.
		assertEquals(asList("All products", "Clothing", "Home", "Books"), names(list));

		tap(list, 0);
		FragmentProductListCategory all = next(root, FragmentProductListCategory.class);
		assertEquals(asList("Oxford Shirt", "Linen Shirt", "Flannel Shirt", "Chino Trousers", "Cargo Trousers",
				"Leather Belt"), waitNames(view(all, "list_products"), 6).subList(0, 6));
		main.onBackPressed();
		root = next(all, FragmentCategory.class);
		tap(view(root, "category_list"), 1);
		FragmentCategory clothing = next(root, FragmentCategory.class);
		waitNames(view(clothing, "category_list"), 3);
		tap(view(clothing, "category_list"), 0);
		FragmentProductListCategory ofClothing = next(clothing, FragmentProductListCategory.class);
		// Clothing's "All products" entry yields the same first six products as the root's entry.
		assertEquals(asList("Oxford Shirt", "Linen Shirt", "Flannel Shirt", "Chino Trousers", "Cargo Trousers",
				"Leather Belt"), waitNames(view(ofClothing, "list_products"), 6));
	}

	@Test
	public void productListSortsAppendsTheNextPageOnScrollAndOpensAProduct() {
		launch();
		openMenu("Categories");
		FragmentCategory root = waitFor(FragmentCategory.class);
		waitNames(view(root, "category_list"), 4);
		tap(view(root, "category_list"), 0);
		FragmentProductListCategory all = next(root, FragmentProductListCategory.class);
		ListView list = view(all, "list_products");
		waitNames(list, 6);
		this.<Spinner>view(all, "list_sort").setSelection(2); // price, high to low
		// Waiting for the first name to change matters: waitNames alone would pass on the six
		// unsorted rows still shown.
		idleUntil(() -> names(list).size() > 0 && names(list).get(0).equals("Wool Blanket"), "the sorted list");
		settle();
		scrollToEnd(list);
		// Twelve rows after the scroll: the appended page keeps the descending price order of the
		// first six.
		assertEquals(asList("Wool Blanket", "Chino Trousers", "Cargo Trousers", "Linen Shirt", "Java Cookbook",
				"Oxford Shirt", "Garden Atlas", "Flannel Shirt", "Leather Belt", "Scented Candle", "Night Poems",
				"Ceramic Mug"), waitNames(list, 12));
		tap(list, 0);
		assertEquals("Wool Blanket", str(next(all, FragmentProductDetail.class), "product_name"));
	}

	@Test
	public void searchListsMatchesWithPagingAndShowsAnEmptyResult() {
		launch();
		search("T");
		next(null, FragmentSearch.class);
		rotate();
		FragmentSearch found = waitFor(FragmentSearch.class);
		assertEquals("Search results for \"T\"", str(found, "list_title"));
		ListView list = view(found, "list_products");
		// Six rows on the first page, ten once the next page is appended; the size check shows
		// there is no eleventh match.
		waitNames(list, 6);
		scrollToEnd(list);
		List<String> names = waitNames(list, 10);
		assertEquals(10, names.size());
		for (String name : names) {
			// Matching ignores case, so every name must contain the letter in lower or upper case.
			assertTrue(name, name.toLowerCase().contains("t"));
		}
		assertEquals(View.GONE, view(found, "list_empty").getVisibility());

		search("zzz");
		// A new search replaces the results screen, so the empty result is read from the new
		// fragment.
		FragmentSearch none = next(found, FragmentSearch.class);
		assertEquals(View.VISIBLE, view(none, "list_empty").getVisibility());
		assertEquals("No products found.", str(none, "list_empty"));
		assertEquals(0, names(view(none, "list_products")).size());
	}

	@Test
	public void productDetailShowsTheProductItsOptionsAndRelatedProducts() {
		launch();
		openSpotlight(0);
		rotate();
		FragmentProductDetail detail = waitFor(FragmentProductDetail.class);
		assertEquals("Oxford Shirt", str(detail, "product_name"));
		assertEquals("$29.99", str(detail, "product_price"));
		assertEquals("In stock", str(detail, "product_stock"));
		assertEquals("A cotton shirt with a button-down collar.", str(detail, "product_description"));
		assertEquals(2, this.<LinearLayout>view(detail, "product_images").getChildCount());
		LinearLayout options = view(detail, "product_options");
		assertEquals("Size *", ((TextView) options.getChildAt(0)).getText().toString());
		Spinner size = (Spinner) options.getChildAt(1);
		// The Size spinner has four entries; the last one carries the option's price change in its
		// label.
		assertEquals(4, size.getAdapter().getCount());
		assertEquals("Large (+$2.00)", size.getAdapter().getItem(3));
		LinearLayout related = view(detail, "product_related");
		assertEquals("Linen Shirt $34.50 Flannel Shirt $24.00 Leather Belt $19.99", text(related));
		related.getChildAt(0).performClick();
		assertEquals("Linen Shirt", str(next(detail, FragmentProductDetail.class), "product_name"));
	}

	@Test
	public void addToCartSendsTheQuantityAndShowsTheNewCartQuantity() {
		launch();
		FragmentProductDetail detail = openSpotlight(4); // Linen Shirt, no options
		type(detail, "product_qty", "2");
		click(detail, "product_add_cart");
		assertEquals(View.VISIBLE, badge().getVisibility());
		assertEquals("2", badge().getText().toString());
		assertEquals("Linen Shirt was added to your shopping cart.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToCartSendsTheChosenOptionsAndShowsARefusal() {
		launch();
		FragmentProductDetail detail = openSpotlight(1); // Leather Belt: Size (required), Engraving (text)
		LinearLayout options = view(detail, "product_options");
		((EditText) options.getChildAt(3)).setText("JD");
		click(detail, "product_add_cart");
		assertEquals("Please specify the product's required option \"Size\".", shadowOf(latestDialog()).getMessage());
		// The refusal adds nothing, so the badge stays hidden.
		assertEquals(View.GONE, badge().getVisibility());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);

		((Spinner) options.getChildAt(1)).setSelection(1); // S (free)
		click(detail, "product_add_cart");
		assertEquals("1", badge().getText().toString());
		FragmentCart cart = openCart();
		View row = this.<ListView>view(cart, "cart_item_list").getChildAt(0);
		String line = text(row);
		// The belt's 19.99 plus the 5.00 engraving gives the line price 24.99, while S adds
		// nothing.
		assertTrue(line, line.contains("Size: S") && line.contains("Engraving: JD") && line.contains("$24.99"));
		row.performClick();
		line = text(waitFor(FragmentDetailOrder.class).getView());
		// The line's detail lists the engraving by its 5.00 price rather than by the typed text.
		assertTrue(line, line.contains("Size: S") && line.contains("Engraving: $5.00"));
	}

	@Test
	public void reviewsAppendTheNextPageOnScroll() {
		launch();
		FragmentProductDetail detail = openSpotlight(0);
		view(detail, "product_reviews").performClick();
		next(detail, FragmentReview.class);
		rotate();
		ListView list = view(waitFor(FragmentReview.class), "review_list");
		waitNames(list, 5);
		scrollToEnd(list);
		// Five reviews on the first page, seven once the next page is appended.
		assertEquals(asList("Great fit", "Good cotton", "Runs small", "Nice colour", "Wrinkles", "Office staple", "Fine"),
				waitNames(list, 7));
	}

	@Test
	public void aPageThatFailsLeavesNoLoadingRow() {
		launch();
		FragmentProductDetail detail = openSpotlight(0);
		view(detail, "product_reviews").performClick();
		ListView reviews = view(next(detail, FragmentReview.class), "review_list");
		waitNames(reviews, 5);
		// With the store stopped the next page request fails; the list must then drop its loading
		// footer instead of leaving it on screen.
		store.stop();
		scrollToEnd(reviews);
		assertEquals(0, reviews.getFooterViewsCount());

		// The store is started again so the search's first page can load before the second failure
		// is forced.
		store.start();
		search("T");
		ListView products = view(next(null, FragmentSearch.class), "list_products");
		waitNames(products, 6);
		store.stop();
		scrollToEnd(products);
		assertEquals(0, products.getFooterViewsCount());
	}

	@Test
	public void productParseRejectsAnEntryItCannotRead() throws Exception {
		String good = "{\"product_id\":\"7\",\"product_name\":\"Ceramic Mug\",\"product_price\":\"9.50\"";
		// An entry with an id, a name and a price parses; removing the name fails, as does an
		// options entry carrying only an option id.
		assertTrue(new Product().parse(new JSONObject(good + "}")));
		assertFalse(new Product().parse(new JSONObject("{\"product_id\":\"7\",\"product_price\":\"9.50\"}")));
		assertFalse(new Product().parse(new JSONObject(good + ",\"options\":[{\"option_id\":\"1\"}]}")));
	}
}
