/*
 * Shows one search result's page inside an embedded WebView and puts the search keyword into the
 * activity's toolbar. newInstance stores the URL and keyword as arguments, and both onCreate and
 * onCreateView read them. onCreateView builds the view only once and keeps it in mView. A spinner
 * dialog that the user cannot dismiss is shown when each page starts loading and is closed when it
 * finishes. The isPdf flag, shared by the back-key listener and the WebViewClient, decides whether
 * a link to a ".pdf" address opens through an online document viewer or loads directly.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvifen.R;
import com.ralvifen.Utils.Global;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;

public class SearchDetailsFragment extends BaseFragment {

    private View mView;
    private Context context;
    WebView wvSearchResultsDetails;
    String webviewurl;
    String SearchKeyword;
    SimpleArcDialog mDialog;
    Global global;
    /**
     * True means the next ".pdf" link is wrapped in the online viewer. The flag is cleared when
     * that happens, and set again after a ".pdf" page finishes or the back key goes back.
     */
    private boolean isPdf = true;

    /**
     * Fragments are recreated through this public no-argument constructor, so the URL and keyword
     * must travel in the arguments bundle rather than as constructor parameters.
     */
    public SearchDetailsFragment() {

    }

    /**
     * this method is used to send arguments in fragment from here
     */
    public static SearchDetailsFragment newInstance(String strUrl, String strKeyword) {
        Bundle args = new Bundle();
        args.putString("webviewurl", strUrl);
        args.putString("SearchKeyword", strKeyword);
        SearchDetailsFragment fragment = new SearchDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * this method is overrided by fragment to get context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * this method is overrided by fragment to read the url and keyword arguments on create
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Bundle bundle = getArguments();
        webviewurl = bundle.getString("webviewurl");
        SearchKeyword = bundle.getString("SearchKeyword");

    }

    /**
     * this method is overrided by fragment to create the view and load the url in the web view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building the view only when mView is null means the same WebView, with its loaded page
        // and history, is returned when the fragment's view is requested again.
        if (mView == null) {
            mView = inflater.inflate(getFragmentLayout(), container, false);

            global = new Global(getActivity());
            Bundle bundle = getArguments();
            webviewurl = bundle.getString("webviewurl");
            SearchKeyword = bundle.getString("SearchKeyword");

            mDialog = new SimpleArcDialog(getActivity());
            ArcConfiguration configuration = new ArcConfiguration(getActivity());
            configuration.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});

            mDialog.setConfiguration(configuration);
            // The user cannot dismiss the dialog; only onPageFinished closes it.
            mDialog.setCancelable(false);
            mDialog.show();


            wvSearchResultsDetails = mView.findViewById(R.id.wvSearchResultsDetails);
            wvSearchResultsDetails.canGoBack();
            wvSearchResultsDetails.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Acting only on ACTION_UP gives one goBack per press. When there is no
                    // history the listener returns false, so the activity handles back as usual.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (wvSearchResultsDetails.canGoBack()) {
                            // Resetting the flag makes a ".pdf" link that is reached again after
                            // going back open through the viewer once more.
                            isPdf = true;
                            wvSearchResultsDetails.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
            wvSearchResultsDetails.getSettings().setJavaScriptEnabled(true);
            wvSearchResultsDetails.getSettings().setLoadWithOverviewMode(true);
            wvSearchResultsDetails.getSettings().setUseWideViewPort(true);
            wvSearchResultsDetails.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wvSearchResultsDetails.setScrollbarFadingEnabled(false);
            wvSearchResultsDetails.getSettings().setBuiltInZoomControls(true);


            wvSearchResultsDetails.setWebChromeClient(new WebChromeClient() {
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            wvSearchResultsDetails.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("webloading", "shouldOverrideUrlLoading" + url);
                    // Example: with isPdf true, a link "x.pdf" loads the viewer address with
                    // "x.pdf" appended, and isPdf becomes false. A further ".pdf" request before
                    // that page finishes then loads directly instead of being wrapped again.
                    if (url.contains(".pdf")) {
                        if (isPdf) {
                            isPdf = false;
                            view.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
                        } else {
                            view.loadUrl(url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true tells the WebView the navigation is handled here; since every
                    // branch calls loadUrl itself, links always stay in this WebView.
                    return true;

                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Log.e("webloading", "onLoadResource");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The viewer address carries the PDF URL, so it also contains ".pdf", and
                    // finishing it turns the flag back on.
                    if (url.contains(".pdf")) {
                        isPdf = true;
                    }

                    Log.e("webloading", "onPageFinished");
                    // Any exception while dismissing the dialog is printed rather than passed out
                    // of the WebView callback.
                    try {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                            wvSearchResultsDetails.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.e("webloading", "onPageStarted");
                    Log.e("urlurl", "url  " + url);
                    // The dialog was dismissed when the previous page finished, so it is shown
                    // again for each new page.
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            });
            Log.e("webviewurl", webviewurl + "_");
            wvSearchResultsDetails.loadUrl(webviewurl);

            TextView txtToolbarTitle = getActivity().findViewById(R.id.txtToolbarTitle);
            // Html.fromHtml renders any markup or entities in the keyword instead of showing them
            // literally.
            txtToolbarTitle.setText(Html.fromHtml(SearchKeyword));
            RelativeLayout relBackFromScreen = getActivity().findViewById(R.id.relBackFromScreen);
            // Shows the activity's back control; SearchListFragment's click handler on the same
            // control hides it again.
            relBackFromScreen.setVisibility(View.VISIBLE);
        }
        return mView;
    }


    /**
     * this method is overrided by fragment to set fragment layout
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_details;
    }

}
