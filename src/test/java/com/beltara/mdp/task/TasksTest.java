/*
 * Robolectric tests that run the SDK's AsyncTask tasks against a PlatformServer on port 8090,
 * created fresh before each test and stopped after it. Every task reports into one shared
 * Listener, which reduces each callback to a single value: "success", the result object, or
 * "failure " plus the error code. run starts a task and pumps the main looper until that value
 * appears. drain waits for follow-up work to finish. Most tests sign in as E1 first, because the
 * later calls act for E1, and an enterprise that never signed in (E9) is answered 401.
 */
package com.beltara.mdp.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Invoice;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.model.ShipmentStatusEnum;
import com.beltara.mdp.request.ImageUploadRequest;
import com.beltara.mdp.request.InvoiceConfirmRequest;
import com.beltara.mdp.request.MultipleTokenRequest;
import com.beltara.mdp.request.ShipmentOperationRequest;
import com.beltara.mdp.request.TokenRequest;
import com.beltara.mdp.response.GetInvoicesResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

/** The tasks against the platform server stand-in, on the port that mdp_server_url names. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Robolectric's application context, shared by every task; its cache dir and SharedPreferences
     * are what the sign-in test inspects.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Listener listener = new Listener();
    private PlatformServer server;

    /**
     * Implements both listener kinds so any task can report here; the error message is dropped and
     * only the code reaches the assertion.
     */
    static class Listener implements OnResultListener, OnDownloadResultListener {
        Object heard;

        @Override
        public void onSuccess() {
            heard = "success";
        }

        @Override
        public void onSuccess(Object result) {
            heard = result;
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            heard = "failure " + errorCode;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(8090);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the task, and any task it hands on to, until the listener hears. */
    @SafeVarargs
    private final <P> Object run(AsyncTask<P, ?, ?> task, P... params) throws Exception {
        // Cleared first so a value left by the previous task is not taken as this task's answer.
        listener.heard = null;
        task.execute(params);
        // At most 250 passes of 20 ms, about 5 s; each pass idles the main looper so posted
        // callbacks run, and if nothing arrives run returns null and the assertion fails instead
        // of hanging.
        for (int i = 0; i < 250 && listener.heard == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return listener.heard;
    }

    /** Waits for the tasks started before, as AsyncTask runs them one after another. */
    private void drain() throws Exception {
        // get() blocks this thread until the queued LoadDataTask finishes; its own result is
        // ignored.
        new LoadDataTask(context).execute().get();
    }

    private Object signIn(String enterpriseCode, String appKey) throws Exception {
        // An empty appKey is what the server refuses, giving the invalid_client code in
        // getTokenPassesTheServerErrorThrough.
        Identity identity = new Identity(enterpriseCode, "app", appKey);
        return run(new GetTokenTask(context, identity, listener), new TokenRequest(identity));
    }

    private Object operate(String action, String shipmentNo) throws Exception {
        // Operator op1, enterprise E1 and the location are fixed, so operate always acts for E1
        // whatever shipment and action are passed.
        return run(new OperateShipmentTask(context, action, shipmentNo, "op1", listener),
                new ShipmentOperationRequest(action, shipmentNo, "E1", new Location(31.2, 121.5)));
    }

    private Object upload(String enterpriseCode, String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 PNG; the download test checks the width of 3 after the round trip, and NO_WRAP
        // keeps the Base64 on one line.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Image image = new Image(name, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // Shipment S1 and action unload are fixed; only the enterprise and image name vary between
        // calls.
        return run(new UploadImageTask(context, "S1", name, listener),
                new ImageUploadRequest(enterpriseCode, "unload", "op1", image));
    }

    @Test
    public void getTokenSavesATokenThatTheTasksItStartsUse() throws Exception {
        // An unrelated file in the cache dir, which the test expects to be gone once sign-in and
        // its follow-up work have finished.
        File cached = new File(context.getCacheDir(), "old");
        assertTrue(cached.createNewFile());
        assertEquals("success", signIn("E1", "key"));
        // Sign-in succeeds before the work it starts has finished, so the token, report interval
        // and cache check wait until drain returns.
        drain();
        assertTrue(TokenUtil.getToken(context, "E1").startsWith("Bearer "));
        // The same interval of 60 later appears on a running shipment in
        // operateShipmentKeepsTheRunningTableAndTheServerOrder.
        assertEquals("60", context.getSharedPreferences("mdp_config", Context.MODE_PRIVATE)
                .getString("reportInterval", null));
        assertFalse(cached.exists());
    }

    @Test
    public void getTokenPassesTheServerErrorThrough() throws Exception {
        assertEquals("failure invalid_client", signIn("E1", ""));
    }

    @Test
    public void getMultipleTokenSavesEachTokenAndSyncsRunningShipments() throws Exception {
        // Picking up S1 puts it in the running table, and removing it only locally lets the test
        // see GetMultipleTokenTask bring it back from the server.
        signIn("E1", "key");
        operate("pickup", "S1");
        new ShipmentDao().removeRunningShipment(context, "op1", "S1");
        MultipleTokenRequest request = new MultipleTokenRequest(
                Arrays.asList(new Identity("E1", "app", "key"), new Identity("E2", "app", "key")));
        assertEquals("success", run(new GetMultipleTokenTask(context, listener), request));
        drain();
        assertNotEquals(null, TokenUtil.getToken(context, "E2"));
        assertEquals("S1", ShipmentDao.getRunningShipments().get(0).getShipmentNo());
    }

    @Test
    public void getMultipleTokenReportsEachKindOfFailure() throws Exception {
        // Three failure kinds: a refused identity passes on the server's code, an empty identity
        // list gives the HTTP status 400 as the code, and an unreachable server gives SS000000.
        MultipleTokenRequest refused = new MultipleTokenRequest(Arrays.asList(new Identity("E1", "app", "")));
        assertEquals("failure invalid_client", run(new GetMultipleTokenTask(context, listener), refused));
        MultipleTokenRequest none = new MultipleTokenRequest(Collections.<Identity>emptyList());
        assertEquals("failure 400", run(new GetMultipleTokenTask(context, listener), none));
        server.stop();
        assertEquals("failure SS000000", run(new GetMultipleTokenTask(context, listener), none));
        // Restarted so the @After method has a running instance to stop.
        server = new PlatformServer(8090);
    }

    @Test
    public void refreshTokenTradesANearExpiredToken() throws Exception {
        signIn("E1", "key");
        drain();
        String token = TokenUtil.getToken(context, "E1");
        // Keeps the token and refresh token but sets the expiry to one second from now, so
        // RefreshTokenTask treats it as about to expire.
        TokenUtil.saveToken(context, "E1", token, System.currentTimeMillis() + 1000,
                TokenUtil.getRefreshToken(context, "E1"));
        new RefreshTokenTask(context, "E1").execute().get();
        // Runs any callbacks the task posted to the main thread after get() returned.
        shadowOf(getMainLooper()).idle();
        assertNotEquals(token, TokenUtil.getToken(context, "E1"));
        // The new expiry must lie more than 60 × 60 × 1000 = 3,600,000 ms ahead of now.
        assertTrue(TokenUtil.getExpiredTime(context, "E1") > System.currentTimeMillis() + 60 * 60 * 1000);
    }

    @Test
    public void operateShipmentKeepsTheRunningTableAndTheServerOrder() throws Exception {
        signIn("E1", "key");
        assertEquals("success", operate("pickup", "S1"));
        // Pickup adds the shipment to the running table with the report interval of 60 saved at
        // sign-in.
        assertEquals(60, ShipmentDao.getRunningShipments().get(0).getReportInterval());
        assertEquals("success", operate("unload", "S1"));
        // Unload takes the shipment out of the running table.
        assertTrue(ShipmentDao.getRunningShipments().isEmpty());
        assertEquals("success", operate("sign", "S1"));
        assertEquals("success", operate("pod", "S1"));
        // The server enforces pickup, unload, sign, pod: signing again after pod is 409, and so is
        // unloading S2, which was never picked up.
        assertEquals("failure 409", operate("sign", "S1"));
        assertEquals("failure 409", operate("unload", "S2"));

        operate("pickup", "S3");
        server.stop();
        // With the server down the unload fails with SS000000 and S3 stays running, so the local
        // table changes only after the server accepts.
        assertEquals("failure SS000000", operate("unload", "S3"));
        assertEquals("S3", ShipmentDao.getRunningShipments().get(0).getShipmentNo());
        server = new PlatformServer(8090);
    }

    @Test
    public void getShipmentStatusAnswersTheStatusOrOB010503() throws Exception {
        signIn("E1", "key");
        operate("pickup", "S1");
        // On success the result is the ShipmentStatusEnum value itself; an unknown shipment gives
        // OB010503.
        assertEquals(ShipmentStatusEnum.PICKUP, run(new GetShipmentStatusTask(context, listener), "E1", "S1"));
        assertEquals("failure OB010503", run(new GetShipmentStatusTask(context, listener), "E1", "S2"));
    }

    @Test
    public void imagesAreUploadedListedAndDeletedByName() throws Exception {
        signIn("E1", "key");
        operate("pickup", "S1");
        assertEquals("failure 401", upload("E9", "a.png"));
        assertEquals("success", upload("E1", "a.png"));
        assertEquals("success", upload("E1", "b.png"));
        // Both uploaded names are listed for S1 and the unload action.
        assertEquals(Arrays.asList("a.png", "b.png"),
                run(new GetImageNamesTask(context, listener), "E1", "S1", "unload"));
        assertEquals("success", run(new DeleteImageTask(context, "a.png", listener), "E1", "S1", "unload", "op1"));
        // A second delete of the same name finds nothing and gives 404.
        assertEquals("failure 404", run(new DeleteImageTask(context, "a.png", listener), "E1", "S1", "unload", "op1"));
        assertEquals(Collections.singletonList("b.png"),
                run(new GetImageNamesTask(context, listener), "E1", "S1", "unload"));
    }

    @Test
    public void downloadImageHandsTheBitmapOnAsAString() throws Exception {
        signIn("E1", "key");
        operate("pickup", "S1");
        upload("E1", "a.png");
        // The download result is the PNG as a Base64 string; decoding it gives back the
        // 3-pixel-wide bitmap.
        byte[] png = Base64.decode((String) run(new DownloadImageTask(context, listener),
                "E1", "S1", "unload", "op1", "a.png"), Base64.DEFAULT);
        assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("failure 404", run(new DownloadImageTask(context, listener), "E1", "S1", "unload", "op1", "b.png"));
    }

    @Test
    public void invoicesOfPodsAreListedByPageAndConfirmedOnce() throws Exception {
        signIn("E1", "key");
        // Both shipments go through all four actions, so each reaches pod and has an invoice.
        for (String shipmentNo : Arrays.asList("S1", "S2")) {
            for (String action : Arrays.asList("pickup", "unload", "sign", "pod")) {
                operate(action, shipmentNo);
            }
        }
        // With arguments 0, 1, 1 the total is 2 but the page holds one invoice, so the total
        // counts all matches and the last argument caps the page; 1, 1, 10 below lists the
        // confirmed ones.
        GetInvoicesResponse unconfirmed = (GetInvoicesResponse) run(new GetInvoiceListTask(context, "E1", listener), 0, 1, 1);
        assertEquals(2, unconfirmed.getTotal());
        Invoice invoice = unconfirmed.getInvoices().get(0);
        assertEquals(1, unconfirmed.getInvoices().size());

        InvoiceConfirmRequest confirm = new InvoiceConfirmRequest(invoice.getInvoiceNo());
        assertEquals("success", run(new ConfirmInvoiceTask(context, "E1", listener), confirm));
        GetInvoicesResponse confirmed = (GetInvoicesResponse) run(new GetInvoiceListTask(context, "E1", listener), 1, 1, 10);
        assertEquals(invoice.getShipmentNo(), confirmed.getInvoices().get(0).getShipmentNo());
        // Confirming the same invoice a second time gives 409.
        assertEquals("failure 409", run(new ConfirmInvoiceTask(context, "E1", listener), confirm));
    }
}
