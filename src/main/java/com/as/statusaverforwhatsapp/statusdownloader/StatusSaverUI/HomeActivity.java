/*
 * Builds the home screen: it wires the menu cards and buttons to other screens, shows an adaptive
 * banner ad unless the stored remove-ads flag is set, and runs a single-product in-app purchase
 * with the Play billing library. Billing follows a fixed order. onCreate creates billingClient
 * before connectBillingClient, which binds to the billing service and then asks for details of the
 * "as.status.removeads_01" product. onResume asks again for owned "inapp" purchases each time the
 * screen returns. The purchase button reads the first entry of productDetailsList, and
 * onPurchasesUpdated passes successful results to acknowledgePurchases. Failures at each step are
 * logged and handed to a callback object rather than thrown.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.onesignal.u0_2;

import statussaver.actions.DismissOrSettingsClickListener;

import androidx.appcompat.app.AppCompatActivity;

import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.AcknowledgeTimeout;
import billing.BillingEventLogger;
import billing.BillingReceiver;
import billing.BillingServiceConnection;
import billing.BillingSetupListener;
import billing.BroadcastManager;
import billing.BuyIntentTask;
import billing.ExtraParamsBuyIntentTask;
import billing.PurchaseUpdateListener;
import billing.QueryProductDetailsTask;
import billing.QueryProductDetailsTimeout;
import billing.QueryPurchasesTask;
import billing.QueryPurchasesTimeout;

import collect.ListWrapper;

import androidx.core.app.ActivityCompat;

import app.statuses.FileUtils;
import app.statuses.AppPreferences;

import app.download.PurchaseListener;
import app.download.HomeAdListener;
import app.download.DirectChatOrFolderPickerListener;
import app.download.OpenInstaHowToListener;
import listeners.ProductDetailsCallback;
import app.download.BillingPurchaseListener;
import app.download.OpenWhatsappWebListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import support.BillingLog;
import support.ImmutableItems;
import support.ItemIterator;
import support.RegularItems;

/**
 * Implements PurchaseUpdateListener, so onPurchasesUpdated below is the entry point for purchase
 * updates. onCreate passes this activity twice to the billingClient constructor.
 */
public class HomeActivity extends AppCompatActivity implements PurchaseUpdateListener {
    /**
     * Requested in onCreate on API 33 (TIRAMISU) and above, where the granular media permissions
     * are used instead of the storage pair.
     */
    public static String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO"};
    /**
     * Requested in onCreate below API 33.
     */
    public static String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Raw list that onCreate resets to empty. The purchase click listener does nothing while it is
     * empty and otherwise casts element 0 to ProductDetails, so only ProductDetails objects may be
     * added. A ProductDetailsCallback built with this activity is the only shown code given access
     * to it.
     */
    public ArrayList productDetailsList;
    public RelativeLayout whatsappCard;
    public RelativeLayout businessCard;
    public RelativeLayout settingsButton;
    public RelativeLayout directChatButton;
    public RelativeLayout whatsappWebButton;
    public RelativeLayout toolbarTop;
    /**
     * Loading placeholder shown while the banner is being requested. It is hidden, together with
     * adContainer, when ads are removed or no network is available.
     */
    public View adShimmer;
    public FrameLayout adContainer;
    /**
     * Click target for the purchase flow. Its listener is installed in onCreate.
     */
    public RelativeLayout inAppPurchaseButton;
    public RelativeLayout instaStoriesButton;
    /**
     * Exactly one of removeAdImage and kingImage is left visible by onCreate, chosen by
     * adManager.getRemoveAds().
     */
    public ImageView removeAdImage;
    public ImageView kingImage;
    public View bottomSheet;
    /**
     * Created only in onCreate, and only when ads are not removed and the network is available. On
     * every other path it stays null.
     */
    public AdView adView;
    /**
     * Preferences wrapper that is queried only through getRemoveAds(), to decide between the
     * ad/no-ad layout and which badge to show.
     */
    public AppPreferences adManager;
    /**
     * Assigned in onCreate before connectBillingClient runs. connectBillingClient,
     * acknowledgePurchases, onResume and the purchase click all read it, so none of them may run
     * before onCreate.
     */
    public a_2 billingClient;

    // Connects to the Play billing service and, once ready, queries the remove-ads product.
    public final void connectBillingClient() {
        a_2 client = billingClient;
        // Every branch below hands this listener a result directly, except a successful
        // bindService call. In that case the listener travels inside the BillingServiceConnection
        // instead.
        BillingSetupListener setupListener = new BillingSetupListener() {
            public final void onSetupFinished(BillingResult setupResult) {
                // Only a response code of 0 starts the product query. Any other code ends the
                // callback silently, so productDetailsList receives nothing and the purchase
                // button stays inert.
                if (setupResult.a == 0) {
                    HomeActivity activity = HomeActivity.this;
                    QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                    // Describes the single in-app product queried here. The id and type strings
                    // must match what the store has configured for the app.
                    productBuilder.a = "as.status.removeads_01";
                    productBuilder.b = "inapp";
                    List productList = Collections.singletonList(new QueryProductDetailsParams.Product(productBuilder));
                    QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
                    // Mirrors the QueryProductDetailsParams.Builder validation. With a one-element
                    // singleton list the list is never empty and at most one product type is
                    // collected, so neither this check nor the type check below throws.
                    if (productList == null || productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // Collects the distinct product types and ignores "play_pass_subs". For
                    // example, types ["inapp","subs"] give a set of size 2 and throw, while
                    // ["subs","play_pass_subs"] give a set of size 1 and pass.
                    HashSet productTypes = new HashSet<>();
                    for (QueryProductDetailsParams.Product product : (List<QueryProductDetailsParams.Product>) productList) {
                        if (!"play_pass_subs".equals(product.b)) {
                            productTypes.add(product.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = ImmutableItems.copyOf(productList);
                    QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
                    a_2 billing = activity.billingClient;
                    ProductDetailsCallback callback = new ProductDetailsCallback(activity);
                    ArrayList detailsList;
                    // Three outcomes are possible. When billing.b() or billing.q is false, a
                    // failure is logged and the callback gets an empty list at once. Otherwise the
                    // query is scheduled with a 30000 ms limit and a QueryProductDetailsTimeout.
                    if (!billing.b()) {
                        billing.g.logFailure(u0_2.g(2, 7, f_2.j));
                        detailsList = new ArrayList<>();
                    } else if (!billing.q) {
                        BillingLog.logWarning("BillingClient", "Querying product details is not supported.");
                        billing.g.logFailure(u0_2.g(20, 7, f_2.o));
                        detailsList = new ArrayList<>();
                    } else {
                        // A non-null return from billing.g means the task was submitted. The
                        // method then returns and leaves delivery to QueryProductDetailsTask or
                        // QueryProductDetailsTimeout, both of which hold the callback. A null
                        // return falls through to report billing.e().
                        if (billing.g(new QueryProductDetailsTask(billing, params, callback), 30000L,
                                new QueryProductDetailsTimeout(0, billing, callback), billing.c()) != null) {
                            return;
                        }
                        BillingResult failure = billing.e();
                        billing.g.logFailure(u0_2.g(25, 7, failure));
                        detailsList = new ArrayList<>();
                    }
                    // Reached on every path that did not hand the query off. The callback
                    // therefore always receives a list, possibly empty, and never null.
                    callback.onProductDetails(detailsList);
                }
            }
        };
        // When client.b() is already true, no rebinding is done. The listener runs immediately
        // with f_2.i, which leads straight into the product query above.
        if (client.b()) {
            BillingLog.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.g.logSuccess(u0_2.i(6));
            setupListener.onSetupFinished(f_2.i);
        } else {
            // The connection state in client.b decides the path. As the log messages state, 1
            // means a connection is already in progress and 3 means the client was closed. Both
            // reject the call with a logged failure, and any other value starts a fresh bind.
            int state = client.b;
            BillingEventLogger logger;
            int reason;
            BillingResult result;
            if (state == 1) {
                BillingLog.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                logger = client.g;
                reason = 37;
                result = f_2.d;
            } else {
                if (client.b != 3) {
                    int errorCode = 1;
                    // Marking the state as 1 before binding makes a second call that arrives
                    // during the bind take the already-connecting branch instead of binding twice.
                    client.b = 1;
                    BroadcastManager broadcastManager = client.e;
                    // One filter covers both the purchases-updated and the alternative-billing
                    // broadcasts. The registered flag makes repeated connection attempts register
                    // the receiver only once.
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    BillingReceiver receiver = (BillingReceiver) broadcastManager.receiver;
                    Context context = (Context) broadcastManager.context;
                    if (!receiver.registered) {
                        // On API 33 and above, registration goes through a separate helper; older
                        // versions call registerReceiver directly. Either way the receiver is
                        // taken from receiver.manager.
                        if (Build.VERSION.SDK_INT >= 33) {
                            com.onesignal.r.c(context, (BillingReceiver) receiver.manager.receiver, filter);
                        } else {
                            context.registerReceiver((BillingReceiver) receiver.manager.receiver, filter);
                        }
                        receiver.registered = true;
                    }
                    BillingLog.logInfo("BillingClient", "Starting in-app billing setup.");
                    // Stored in client.i and passed to bindService below. Wrapping setupListener
                    // in it is how setup is reported after a successful bind.
                    client.i = new BillingServiceConnection(client, setupListener);
                    // The implicit BIND action is resolved only within com.android.vending. Only
                    // the first resolved service is used, and it must belong to that same package
                    // and have a class name before an explicit intent is built from it.
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.f.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent explicitIntent = new Intent(intent);
                                explicitIntent.setComponent(component);
                                // The intent sends client.c under "playBillingLibraryVersion" so
                                // the service can see which library version is binding.
                                explicitIntent.putExtra("playBillingLibraryVersion", client.c);
                                // Flag 1 is Context.BIND_AUTO_CREATE. A true result returns at
                                // once, with no listener call here; a false result records code 39
                                // and falls through to the unavailable path.
                                if (client.f.bindService(explicitIntent, client.i, 1)) {
                                    BillingLog.logInfo("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                BillingLog.logWarning("BillingClient", "Connection to Billing service is blocked.");
                                errorCode = 39;
                            } else {
                                BillingLog.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            }
                        }
                    } else {
                        // No matching service records code 41, and a package mismatch records 40.
                        // When serviceInfo is null, errorCode keeps its starting value of 1.
                        errorCode = 41;
                    }
                    // Resetting the state to 0 lets a later connectBillingClient call retry the
                    // bind. Without it, the client would stay stuck in the connecting state.
                    client.b = 0;
                    BillingLog.logInfo("BillingClient", "Billing service unavailable on device.");
                    BillingResult unavailable = f_2.c;
                    client.g.logFailure(u0_2.g(errorCode, 6, unavailable));
                    setupListener.onSetupFinished(unavailable);
                    return;
                }
                BillingLog.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                logger = client.g;
                reason = 38;
                result = f_2.j;
            }
            // Shared exit for the already-connecting and closed states. The chosen reason and
            // result are logged, then passed to the listener, which ignores them because their
            // code is not 0.
            logger.logFailure(u0_2.g(reason, 6, result));
            setupListener.onSetupFinished(result);
        }
    }

    // Acknowledges every purchase that has not been acknowledged yet.
    public final void acknowledgePurchases(List<Purchase> purchases) {
        // Processes each purchase on its own. A purchase whose JSON lacks "acknowledged" counts as
        // already acknowledged because of the true default, so only an explicit false triggers
        // work.
        for (Purchase purchase : purchases) {
            if (!purchase.c.optBoolean("acknowledged", true)) {
                a_2 client = billingClient;
                JSONObject purchaseJson = purchase.c;
                // Reads "token" and falls back to "purchaseToken". If neither key exists, the
                // result is the empty string rather than null, and the isEmpty branch below
                // rejects it.
                String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;
                // A new PurchaseListener is built for each purchase. Every rejection below reports
                // to it with onPurchasesUpdated.
                PurchaseListener callback = new PurchaseListener(this);
                BillingEventLogger logger;
                int reason;
                BillingResult result;
                // Each purchase meets one of four cases. If client.b() is false, or the token is
                // empty, or client.m is false, a failure is logged and reported. Otherwise an
                // AcknowledgeTask is scheduled with a 30000 ms limit and an AcknowledgeTimeout.
                if (!client.b()) {
                    logger = client.g;
                    reason = 2;
                    result = f_2.j;
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    BillingLog.logWarning("BillingClient", "Please provide a valid purchase token.");
                    logger = client.g;
                    reason = 26;
                    result = f_2.g;
                } else {
                    if (client.m) {
                        // A null return means the task could not be submitted. The failure from
                        // client.e() is then logged and reported straight away.
                        if (client.g(new AcknowledgeTask(client, params, callback), 30000L,
                                new AcknowledgeTimeout(0, client, callback), client.c()) == null) {
                            BillingResult failure = client.e();
                            client.g.logFailure(u0_2.g(25, 3, failure));
                            callback.onPurchasesUpdated(failure);
                        }
                        // Moves to the next purchase so the shared rejection report below runs
                        // only for the three rejected cases. The scheduled case has no logger,
                        // reason or result assigned.
                        continue;
                    }
                    logger = client.g;
                    reason = 27;
                    result = f_2.b;
                }
                logger.logFailure(u0_2.g(reason, 3, result));
                callback.onPurchasesUpdated(result);
            }
        }
    }

    /**
     * Only a 0 response code with a non-null list leads to acknowledgement. Every other update is
     * ignored here.
     */
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.a == 0 && purchases != null) {
            acknowledgePurchases(purchases);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press asks for confirmation first. "Yes" calls finishAffinity, which closes this
        // activity and the ones below it in the same task. "No" has a null listener and just
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure you want to exit?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                HomeActivity.this.finishAffinity();
            }
        };
        builder.setPositiveButton("Yes", yesListener);
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_home);
        productDetailsList = new ArrayList<>();
        adManager = new AppPreferences(this);
        LinearLayout adsProgressLayout = (LinearLayout) findViewById(R.id.ll_showAdsProgress);
        inAppPurchaseButton = (RelativeLayout) findViewById(R.id.relInAppPurchase);
        removeAdImage = (ImageView) findViewById(R.id.imgRemoveAd);
        kingImage = (ImageView) findViewById(R.id.imgKing);
        adContainer = (FrameLayout) findViewById(R.id.adView);
        adShimmer = findViewById(R.id.ad_shrimmer);
        // Billing must exist before connectBillingClient, and before onResume, which the lifecycle
        // runs after onCreate.
        billingClient = new a_2(this, this);
        connectBillingClient();
        // Request code 1214 is the value onRequestPermissionsResult checks. The permission set
        // depends on the API level: media permissions on 33+ and storage permissions below.
        ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? mediaPermissions : STORAGE_PERMISSIONS, 1214);
        getSharedPreferences("settings_prefs", MODE_PRIVATE).edit();
        bottomSheet = findViewById(R.id.bottom_sheet);
        // The bottom_sheet view must be a direct CoordinatorLayout child whose behavior is a
        // BottomSheetBehavior. If it is not, onCreate stops with IllegalArgumentException before
        // any listener is set.
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior sheetBehavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(sheetBehavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior behavior = (BottomSheetBehavior) sheetBehavior;
        toolbarTop = (RelativeLayout) findViewById(R.id.relAppToolbarTop);
        whatsappCard = (RelativeLayout) findViewById(R.id.relWappCard);
        businessCard = (RelativeLayout) findViewById(R.id.relBSCard);
        settingsButton = (RelativeLayout) findViewById(R.id.relSettings);
        directChatButton = (RelativeLayout) findViewById(R.id.relWappDirectChat);
        whatsappWebButton = (RelativeLayout) findViewById(R.id.relWhatsappWeb);
        instaStoriesButton = (RelativeLayout) findViewById(R.id.relInstaStories);
        ImageView badge;
        // Picks the badge. When the remove-ads flag is set, removeAdImage is hidden and kingImage
        // shown; otherwise the reverse. The values 8 and 0 are View.GONE and View.VISIBLE.
        if (adManager.getRemoveAds()) {
            removeAdImage.setVisibility(8);
            badge = kingImage;
        } else {
            kingImage.setVisibility(8);
            badge = removeAdImage;
        }
        badge.setVisibility(0);
        // The WhatsApp and business cards each start their own activity, built from the
        // application context.
        whatsappCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(),
                        WhatsappActivity.class));
            }
        });
        settingsButton.setOnClickListener(new DismissOrSettingsClickListener(1, this));
        businessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(),
                        BusinessActivity.class));
            }
        });
        directChatButton.setOnClickListener(new DirectChatOrFolderPickerListener(this, 0));
        whatsappWebButton.setOnClickListener(new OpenWhatsappWebListener(this));
        instaStoriesButton.setOnClickListener(new OpenInstaHowToListener(this));
        // Launches the billing flow for the first loaded product.
        inAppPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeActivity activity = HomeActivity.this;
                // Returns with no feedback when no product details are present, for example when
                // the setup or query failed or has not yet delivered.
                if (activity.productDetailsList.isEmpty()) {
                    return;
                }
                // Only the first product is bought. Its offer token comes from
                // productDetails.a().a, and stays unset when a() returns null, in which case the
                // offerToken check below throws NullPointerException.
                ProductDetails productDetails = (ProductDetails) activity.productDetailsList.get(0);
                BillingFlowParams.ProductDetailsParams[] paramsArray = new BillingFlowParams.ProductDetailsParams[1];
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                paramsBuilder.a = productDetails;
                if (productDetails.a() != null) {
                    paramsBuilder.b = productDetails.a().a;
                }
                if (paramsBuilder.a == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (paramsBuilder.b == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }
                paramsArray[0] = new BillingFlowParams.ProductDetailsParams(paramsBuilder);
                // The single ProductDetailsParams is wrapped and copied into an ArrayList.
                // hasProducts is therefore true here, and the "must be provided" check cannot
                // throw.
                ListWrapper wrappedParams = new ListWrapper<>(Arrays.asList(paramsArray));
                ArrayList paramsList = new ArrayList<>(wrappedParams);
                boolean hasProducts = !paramsList.isEmpty();
                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) paramsList.get(0);
                // Every entry must be non-null and share the first entry's product type, with
                // "play_pass_subs" exempt. With one entry, only the null check has any effect.
                for (int i = 0; i < paramsList.size(); i++) {
                    BillingFlowParams.ProductDetailsParams current = (BillingFlowParams.ProductDetailsParams) paramsList.get(i);
                    if (current == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0 && !current.a.d.equals(firstParams.a.d) && !current.a.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
                // Every product must report the same "packageName" in its JSON as the first one,
                // unless either side is "play_pass_subs".
                String packageName = firstParams.a.b.optString("packageName");
                for (BillingFlowParams.ProductDetailsParams current : (ArrayList<BillingFlowParams.ProductDetailsParams>) paramsList) {
                    if (!firstParams.a.d.equals("play_pass_subs") && !current.a.d.equals("play_pass_subs")
                            && !packageName.equals(current.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                BillingFlowParams flowParams = new BillingFlowParams();
                // flowParams.a is true when the first product's JSON has a non-empty
                // "packageName". That alone makes the buy request need the extra-params path
                // below.
                flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) paramsList.get(0)).a.b.optString("packageName")
                        .isEmpty();
                flowParams.b = null;
                flowParams.c = null;
                // All old-purchase and external-transaction inputs are null, so hasOldPurchase is
                // 0, hasExternalTransactionId is false, and this check never throws.
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // Subscription-update settings are left empty or zero, so no proration mode, old
                // purchase token or external transaction id is sent.
                BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
                updateParams.a = null;
                updateParams.c = 0;
                updateParams.d = 0;
                updateParams.b = null;
                flowParams.d = updateParams;
                flowParams.f = new ArrayList<>();
                flowParams.g = false;
                flowParams.e = ImmutableItems.copyOf(paramsList);
                a_2 client = activity.billingClient;
                BillingResult failure;
                int reason;
                // If client.b() is false, the flow is refused with f_2.j and reason 2 and reported
                // at the bottom of the listener through client.d.
                if (!client.b()) {
                    failure = f_2.j;
                    reason = 2;
                } else {
                    // flowParams.f is an empty list, so skuDetails is null and the SkuDetails
                    // branches are skipped. firstProduct is then the single ProductDetailsParams
                    // built above.
                    ArrayList skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(flowParams.f);
                    ImmutableItems productParams = flowParams.e;
                    Iterator skuIterator = skuDetailsList.iterator();
                    SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = productParams.iterator();
                    BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext()
                            ? productIterator.next() : null);
                    if (skuDetails != null) {
                        throw null;
                    }
                    ProductDetails details = firstProduct.a;
                    String productId = details.c;
                    String productType = details.d;
                    // Subscriptions also require client.j. The "inapp" product used here passes
                    // this check whatever client.j is.
                    if (!productType.equals("subs") || client.j) {
                        BillingFlowParams.SubscriptionUpdateParams subscriptionUpdate;
                        int hasExtraParams;
                        // hasExtraParams is 1 as soon as any of these is set: account id, profile
                        // id, external transaction id, either proration value, the package-name
                        // flag, or personalized offer. For example, a product JSON with
                        // packageName "x" sets flowParams.a, so hasExtraParams is 1 and client.l
                        // must be true, otherwise the flow fails with reason 18.
                        if (flowParams.b == null && flowParams.c == null && (subscriptionUpdate = flowParams.d).b == null
                                && subscriptionUpdate.c == 0 && subscriptionUpdate.d == 0 && !flowParams.a && !flowParams.g) {
                            hasExtraParams = 0;
                        } else {
                            hasExtraParams = 1;
                        }
                        if (hasExtraParams != 0 && !client.l) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                            reason = 18;
                            failure = f_2.f;
                        } else if (skuDetailsList.size() > 1 && !client.p) {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                            reason = 19;
                            failure = f_2.m;
                        } else if (productParams.isEmpty() || client.q) {
                            launch: {
                                Callable buyIntentTask;
                                // With client.l, the request is sent through
                                // ExtraParamsBuyIntentTask with a Bundle of options. Without it, a
                                // plain BuyIntentTask carries only the product id and type.
                                if (client.l) {
                                    Bundle extras = new Bundle();
                                    extras.putString("playBillingLibraryVersion", client.c);
                                    BillingFlowParams.SubscriptionUpdateParams update = flowParams.d;
                                    // d.d takes priority over d.c as "prorationMode". Both are 0
                                    // here, so the key is left out.
                                    if (update.d != 0) {
                                        extras.putInt("prorationMode", update.d);
                                    } else if (update.c != 0) {
                                        extras.putInt("prorationMode", update.c);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        extras.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        extras.putString("obfuscatedProfileId", flowParams.c);
                                    }
                                    if (flowParams.g) {
                                        extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                        extras.putString("oldSkuPurchaseToken", flowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.b)) {
                                        extras.putString("originalExternalTransactionId", flowParams.d.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("paymentsPurchaseParams", null);
                                    }
                                    if (client.m) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (client.t) {
                                        extras.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Chooses between the SkuDetails layout and the ProductDetails
                                    // layout. Since skuDetailsList is empty here, the
                                    // ProductDetails branch always runs.
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator tokenIterator = skuDetailsList.iterator();
                                        if (tokenIterator.hasNext()) {
                                            tokenIterator.next();
                                            throw null;
                                        }
                                        if (!skuTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                skuDetailsList.get(1);
                                                throw null;
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalTypes);
                                        }
                                    } else {
                                        // Capacities are size - 1 because the first product
                                        // travels separately as productId. With one product, the
                                        // additional lists stay empty and are not put into the
                                        // Bundle, while offerTokens holds that product's single
                                        // token.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> additionalTypes = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> skuTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        int index = 0;
                                        while (index < productParams.size()) {
                                            BillingFlowParams.ProductDetailsParams item = (BillingFlowParams.ProductDetailsParams) productParams.get(index);
                                            ProductDetails itemDetails = item.a;
                                            if (!itemDetails.f.isEmpty()) {
                                                skuTokens.add(itemDetails.f);
                                            }
                                            offerTokens.add(item.b);
                                            if (!TextUtils.isEmpty(itemDetails.g)) {
                                                serializedDocIds.add(itemDetails.g);
                                            }
                                            // Only products after the first go into additionalSkus
                                            // and additionalSkuTypes. For example, three products
                                            // put the ids and types of items 1 and 2 there.
                                            if (index > 0) {
                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.c);
                                                additionalTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.d);
                                            }
                                            index++;
                                        }
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!skuTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalTypes);
                                        }
                                    }
                                    // The ProductDetails path always adds
                                    // "SKU_OFFER_ID_TOKEN_LIST", so client.n must be true.
                                    // Otherwise the flow stops with reason 21.
                                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                                        reason = 21;
                                        failure = f_2.n;
                                        break launch;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    boolean hasPackageName;
                                    // hasPackageName records whether "skuPackageName" was sent. It
                                    // feeds into the apiVersion choice below.
                                    if (!TextUtils.isEmpty(firstProduct.a.b.optString("packageName"))) {
                                        extras.putString("skuPackageName", firstProduct.a.b.optString("packageName"));
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    // When the launching intent carries a non-empty
                                    // "PROXY_PACKAGE" extra, that package and its version name are
                                    // forwarded. A package that cannot be found sends the text
                                    // "package not found" instead.
                                    Intent activityIntent = activity.getIntent();
                                    if (activityIntent == null) {
                                        BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", proxyPackage);
                                        try {
                                            extras.putString("proxyPackageVersion",
                                                    client.f.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks the API version from the client flags. Products with
                                    // client.q give 17; otherwise client.o with a package name
                                    // gives 15; otherwise client.m gives 9; otherwise 6. Example:
                                    // with q true and one product, the value is 17.
                                    int apiVersion = client.q && !productParams.isEmpty() ? 17 : client.o && hasPackageName ? 15 : client.m ? 9 : 6;
                                    buyIntentTask = new ExtraParamsBuyIntentTask(client, apiVersion, productId, productType, flowParams, extras);
                                } else {
                                    buyIntentTask = new BuyIntentTask(client, productId, productType);
                                }
                                // The buy-intent task runs through client.g with no timeout
                                // callback. future.get then waits up to 5000 ms inside onClick,
                                // which runs on the main thread.
                                Future future = client.g(buyIntentTask, 5000L, null, client.d);
                                try {
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingLog.getResponseCode("BillingClient", response);
                                    String debugMessage = BillingLog.getDebugMessage("BillingClient", response);
                                    // A nonzero code from the response Bundle is wrapped in a
                                    // BillingResult with its debug message, logged, and passed to
                                    // client.d, after which the click handler returns.
                                    if (responseCode != 0) {
                                        BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult buyResult = new BillingResult();
                                        buyResult.a = responseCode;
                                        buyResult.b = debugMessage;
                                        client.g.logFailure(u0_2.g(3, 2, buyResult));
                                        client.d(buyResult);
                                        return;
                                    }
                                    // On success, the returned BUY_INTENT PendingIntent is handed
                                    // to ProxyBillingActivity. The purchase outcome arrives later
                                    // and is not read in this handler.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    BillingLog.logError("BillingClient", "Time out while launching billing flow. Try to reconnect",
                                            e);
                                    reason = 4;
                                    failure = f_2.k;
                                    break launch;
                                } catch (Exception e) {
                                    BillingLog.logError("BillingClient", "Exception while launching billing flow. Try to reconnect",
                                            e);
                                    reason = 5;
                                    failure = f_2.j;
                                    break launch;
                                }
                                BillingResult okResult = f_2.a;
                                return;
                            }
                        } else {
                            BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            reason = 20;
                            failure = f_2.o;
                        }
                        // Shared failure exit for the rejected-capability checks and for errors
                        // raised inside the launch block. The reason is logged and the result
                        // passed to client.d.
                        client.g.logFailure(u0_2.g(reason, 2, failure));
                        client.d(failure);
                        return;
                    }
                    // Reached only for a "subs" product when client.j is false.
                    BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                    failure = f_2.l;
                    reason = 9;
                }
                // Outer failure exit, covering the client.b() check and the subscription
                // rejection.
                client.g.logFailure(u0_2.g(reason, 2, failure));
                client.d(failure);
            }
        });
        // Ads load only when the remove-ads flag is off and the network is available. In every
        // other case both adContainer and adShimmer are hidden if they are visible.
        if (!adManager.getRemoveAds()) {
            if (FileUtils.isNetworkAvailable(this)) {
                ((ShimmerFrameLayout) ((RelativeLayout) (getSystemService("layout_inflater") != null
                        ? (LayoutInflater) getSystemService("layout_inflater") : null)
                        .inflate(R.layout.banner_shrimmer_layout, null))
                        .findViewById(R.id.banner_shimmer_layouts)).startShimmer();
                if (adShimmer.getVisibility() == 8) {
                    adShimmer.setVisibility(0);
                }
                // The new AdView replaces whatever adContainer held. Its unit id comes from the
                // admobBanner string resource.
                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.admobBanner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                // The width in dp is widthPixels divided by density. For example, 1080 px at
                // density 2.625 gives 411 dp, which sizes the anchored adaptive banner for the
                // current orientation.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        (int) (metrics.widthPixels / metrics.density));
                adView.setAdSize(adSize);
                adView.loadAd(request);
                // HomeAdListener receives this activity and is set after loadAd has been called.
                adView.setAdListener(new HomeAdListener(this));
            } else {
                if (adContainer.getVisibility() == 0) {
                    adContainer.setVisibility(8);
                }
                if (adShimmer.getVisibility() == 0) {
                    adShimmer.setVisibility(8);
                }
            }
        } else {
            if (adContainer.getVisibility() == 0) {
                adContainer.setVisibility(8);
            }
            if (adShimmer.getVisibility() == 0) {
                adShimmer.setVisibility(8);
            }
        }
        View toolbar = toolbarTop;
        if (toolbar != null) {
            // The toolbar listener is attached only when the relAppToolbarTop view was found.
            toolbar.setOnClickListener(new MoreMenuClickListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Owned "inapp" purchases are queried on every resume, using the same three-way pattern as
        // the product-details query. When the query cannot be scheduled, BillingPurchaseListener
        // receives the failure and RegularItems.EMPTY.
        a_2 client = billingClient;
        BillingPurchaseListener callback = new BillingPurchaseListener(this);
        // Queries the in-app purchases the user already owns.
        if (!client.b()) {
            BillingResult failure = f_2.j;
            client.g.logFailure(u0_2.g(2, 9, failure));
            ItemIterator emptyIterator = ImmutableItems.EMPTY_ITERATOR;
            callback.onBillingResult(failure, RegularItems.EMPTY);
        } else if (!TextUtils.isEmpty("inapp")) {
            // A non-null return means QueryPurchasesTask or QueryPurchasesTimeout, both given the
            // callback, will report the result. A null return reports client.e() at once.
            if (client.g(new QueryPurchasesTask(client, "inapp", callback), 30000L,
                    new QueryPurchasesTimeout(0, client, callback), client.c()) == null) {
                BillingResult failure = client.e();
                client.g.logFailure(u0_2.g(25, 9, failure));
                ItemIterator emptyIterator = ImmutableItems.EMPTY_ITERATOR;
                callback.onBillingResult(failure, RegularItems.EMPTY);
            }
        } else {
            BillingLog.logWarning("BillingClient", "Please provide a valid product type.");
            BillingResult failure = f_2.e;
            client.g.logFailure(u0_2.g(50, 9, failure));
            ItemIterator emptyIterator = ImmutableItems.EMPTY_ITERATOR;
            callback.onBillingResult(failure, RegularItems.EMPTY);
        }
        // Save locations are rebuilt from the external storage root on each resume and stored in
        // static FileUtils fields. For example, root "/storage/emulated/0" gives savePath
        // "/storage/emulated/0/Whatsapp Statuses" and saveDir "/storage/emulated/0/Whatsapp
        // Statuses/BusinessWhatsapp".
        StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath());
        String separator = File.separator;
        FileUtils.savePath = builder.append(separator).append("Whatsapp Statuses").toString();
        FileUtils.saveDir = Environment.getExternalStorageDirectory().getPath() + separator + "Whatsapp Statuses" + separator
                + "BusinessWhatsapp";
        Log.d("lolo", new StringBuilder("onResume: ").append(FileUtils.saveDir).toString());
        // galleryPath joins its last segment with a literal "/" rather than File.separator.
        FileUtils.galleryPath = Environment.getExternalStorageDirectory().getPath() + separator + "Whatsapp Statuses/GBWhatsapp";
        Environment.getExternalStorageDirectory().getPath();
        // Going offline hides the ad views on resume. Coming back online does not show them again
        // until onCreate runs once more.
        if (!FileUtils.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The superclass is called unless the result is for request 1214 with the first
            // permission granted, in which case nothing happens. Any exception raised here is
            // caught and printed rather than propagated.
            if (requestCode != 1214 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
