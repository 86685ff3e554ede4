/*
 * Shows a contact form that checks the name, email and message, then posts them as JSON with
 * Volley and returns to ContactFragment when the reply arrives. onViewCreated binds the views,
 * requests the rewarded video and banner ads, and wires the three click handlers. A TextWatcher
 * keeps currentWordCount up to date so the send handler can require ten words. The back-to-home
 * link goes through manageAdCounter, which counts actions under Constants.ADS_COUNTER and either
 * calls nextScreen at once or shows a rewarded video whose close callback then calls nextScreen.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.R;
import com.ralvifen.Utils.AppController;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailFragment extends BaseFragment implements RewardedVideoAdListener {
    private Context context;

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    /**
     * Set in onAttach; the cast means the host activity must implement ClickCallBack, or attaching
     * throws ClassCastException.
     */
    private ClickCallBack clickCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        clickCallBack = (ClickCallBack) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The toolbar title is set only when this page becomes visible to the user; a false hint
        // leaves the toolbar untouched.
        if (isVisibleToUser) {
            setupToolbarDisplay(getString(R.string.title_contact));
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // global and mFragmentManager are created before any listener is attached, since the send,
        // back and home handlers all use them.
        global = new Global(getActivity());
        mFragmentManager = getActivity().getSupportFragmentManager();
        initComponents(view);


        // The rewarded video is requested as soon as the view exists, so it may already be loaded
        // when manageAdCounter reaches its ninth action; this fragment is its listener, so closing
        // the video leads to nextScreen.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        AdView bannerView = new AdView(getActivity());
        bannerView.setAdSize(AdSize.LARGE_BANNER);
        bannerView.setAdUnitId(getResources().getString(R.string.admob_banner_id));


        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // A stored purchase flag of 1 hides the banner and sends no banner request; any other
        // value loads it.
        int nonAdsPermission = global.getPrefInteger(Constants.IN_APP_PURCHASE);
        if (nonAdsPermission == 1){
            mAdView.setVisibility(View.GONE);
        }else {
            //AD integration
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }

        // The watcher recounts words on every edit, so currentWordCount matches the message box
        // when Send is tapped.
        edtContactMessage.addTextChangedListener(textWatcher);

        relBackFromEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back swaps in ContactFragment through the same transaction used after a submit.
                loadContactFragment();
            }
        });
        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen target is stored in fields before manageAdCounter runs, because
                // nextScreen may run later from the video close callback and reads
                // strSelectedClickName only then.
                strSelectedClickName = "Home";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });
        txtContactSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed first, so a field holding only spaces counts as empty.
                strContactName = edtContactName.getText().toString().trim();
                strContactEmail = edtContactEmail.getText().toString().trim();
                strContactMessage = edtContactMessage.getText().toString().trim();
                // Checks run in order and stop at the first failure, so one tap shows one toast; a
                // valid name and email with a nine-word message gives the ten-words toast.
                if (strContactName.isEmpty()) {
                    global.showToastMessage("Please enter name");
                } else if (strContactEmail.isEmpty()) {
                    global.showToastMessage("Please enter email address");
                } else if (!strContactEmail.matches(emailPattern)) {
                    global.showToastMessage("Please enter valid email address");
                } else if (strContactMessage.isEmpty()) {
                    global.showToastMessage("Please enter message");
                } else if (currentWordCount < 10) {
                    global.showToastMessage("message should atleast have 10 words.");
                } else {
                    // Connectivity is checked before callContactAsync, so an offline tap never
                    // opens the progress dialog.
                    if (global.isNetworkAvailable()) {
                        callContactAsync(strContactName, strContactEmail, strContactMessage);
                    } else {
                        global.showToastMessage("No internet connection");
                    }
                }

            }
        });

    }

    private void loadContactFragment() {
        // A new ContactFragment replaces whatever is in contentContainer, and addToBackStack(null)
        // lets the back key undo the swap.
        ContactFragment contactFragment = new ContactFragment();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.contentContainer, contactFragment);
        mFragmentTransaction.addToBackStack(null);
        // The answer to a submit may come after the app went to the background
        mFragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Kept as a field so onViewCreated can attach it; only onTextChanged does work.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("Current_Word", "Words:" + wordcount(s.toString()));
            currentWordCount = wordcount(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Counts a word at each switch from whitespace to a non-whitespace character; for example "
     * hi\tthere  " gives 2, and an empty or all-space string gives 0.
     */
    public static long wordcount(String text) {
        // Starting as if whitespace came before the text makes a non-whitespace first character
        // count as a word.
        boolean previosIsWhiteSpace = true;
        long wordCount = 0;
        int i = 0;
        while (i < text.length()) {
            boolean c = Character.isWhitespace(text.charAt(i++));

            // Runs of spaces, tabs or newlines count once as a gap, so they never add extra words.
            if (previosIsWhiteSpace && !c)wordCount++;

            previosIsWhiteSpace = c;
        }

        return wordCount;
    }

    /**
     * Must run before the listeners in onViewCreated are attached, as every handler uses these
     * fields.
     */
    private void initComponents(View view) {
        edtContactName = view.findViewById(R.id.edtContactName);
        edtContactEmail = view.findViewById(R.id.edtContactEmail);
        edtContactMessage = view.findViewById(R.id.edtContactMessage);
        txtContactSend = view.findViewById(R.id.txtContactSend);
        txtBackToHome = view.findViewById(R.id.txtBackToHome);
        relBackFromEmail = view.findViewById(R.id.relBackFromEmail);
    }

    /**
     * Shows a blocking spinner, sends the form as a JSON POST to Constants.CONTACT_DETAILS_URL
     * through the shared AppController queue, and lets the response or error listener dismiss the
     * spinner.
     */
    private void callContactAsync(String strContactName, String strContactEmail, String strContactMessage) {
        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        // The dialog cannot be cancelled by the user, so it stays up until one of the listeners
        // dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();
        RequestQueue requestQueue = AppController.getInstance(getActivity()).getRequestQueue();
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A NetworkError gets the offline message; every other Volley error gets the
                // generic retry message.
                if (error instanceof NetworkError) {
                    mDialog.dismiss();
                    global.showToastMessage("No internet connection");
                } else {
                    mDialog.dismiss();
                    global.showToastMessage("Something went wrong, Please try again ");
                }
            }
        };
        // The request body carries the form values plus fixed CompanyId, AppName and PhoneType
        // fields.
        JSONObject obj = new JSONObject();
        try {
            obj.put("Name", strContactName);
            obj.put("Email", strContactEmail);
            obj.put("Comments", strContactMessage);
            obj.put("CompanyId", "0");
            obj.put("AppName", getString(R.string.app_name));
            obj.put("PhoneType", "Android");
        } catch (JSONException e) {
            // A JSONException from put is only logged; the request is still sent with whichever
            // fields were added.
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Constants.CONTACT_DETAILS_URL, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mDialog.dismiss();
                        Log.e("The resonse", response.toString() + "_");
                        try {
                            // The success toast is shown before the reply is parsed, so a reply
                            // without ErrorDescription or ErrorId still shows it, but the
                            // JSONException then skips loadContactFragment and the form stays
                            // open.
                            global.showToastMessage("Submitted successfully");
                            ErrorDescription = response.getString("ErrorDescription");
                            ErrorId = response.getInt("ErrorId");
                            loadContactFragment();
                        } catch (JSONException e) {
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, errorListener) {

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The body is sent with a JSON content type, and getMethod below makes the request
                // a POST.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public int getMethod() {
                return Request.Method.POST;
            }
        };

        requestQueue.add(jsObjRequest);
    }


    /**
     * strSelectedClickName and strSelectedAppURL hold the pending navigation target that
     * nextScreen reads.
     */
    String strSelectedClickName = "", strSelectedAppURL = "", strContactName = "", strContactEmail = "", strContactMessage = "";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    Global global;
    EditText edtContactName, edtContactEmail, edtContactMessage;
    TextView txtContactSend, txtBackToHome;
    SimpleArcDialog mDialog;
    String ErrorDescription = "";
    /**
     * Boxed, so it stays null until a reply is parsed.
     */
    Integer ErrorId;
    RelativeLayout relBackFromEmail;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    long currentWordCount;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    //Moving to next screen
    public void nextScreen() {
        // Only the Home choice builds an intent: MainActivity starts with NEW_TASK and CLEAR_TASK,
        // which removes the activities already in the task.
        Intent callIntent = null;
        if (strSelectedClickName.equalsIgnoreCase("Home")) {
            callIntent = new Intent(getActivity(), MainActivity.class);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(callIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void loadRewardedVideoAd() {
        // Requests a fresh video under the reward unit id; the result arrives through the listener
        // methods below.
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),new AdRequest.Builder().build());
    }

    /**
     * Runs only on the ninth counted action; both paths end in nextScreen, either now or after the
     * video closes.
     */
    private void showRewardedVideo() {
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen();
        }
    }

    //logic for counter: every ninth navigation shows a rewarded video unless ads were purchased away
    public void manageAdCounter() {
        // The counter is read and written through Global under Constants.ADS_COUNTER, the key
        // FavouritesFragment also uses; at 0 the action sets it to 1 and navigates at once.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {

            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
        } else {
            // Each later action adds one and reads the count back, so the check below sees the new
            // value; from a reset, actions one to nine give 1, 2, up to 9.
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                // With the purchase flag set, the video step becomes plain navigation, but the
                // counter is still reset.
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen();
                } else {
                    showRewardedVideo();
                }
                // Resetting to 0 sends the next action into the first branch, which sets 1, so the
                // video comes round again nine actions later.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("1","onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("2","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("3","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("4","onRewardedVideoAdClosed");
        // The shown video is used up, so the next ninth action needs a new one
        loadRewardedVideoAd();
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward is only logged; navigation waits for the close callback.
        Log.e("5", "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("7","onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8","onRewardedVideoCompleted");
    }

    @Override
    public void onResume() {
        // The rewarded ad is told of resume, pause and destroy so it follows this fragment's
        // lifecycle.
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    @Override
    protected int getFragmentLayout() {
        // BaseFragment uses this layout id for the view that onViewCreated receives.
        return R.layout.activity_contact_email;
    }
}
