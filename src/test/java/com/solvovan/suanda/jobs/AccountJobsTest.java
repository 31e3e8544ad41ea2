/*
 * Account flows driven end to end against the shared ApiServer. Each test logs a fresh phone in,
 * builds screens with Robolectric and taps through them with the TestSupport helpers. It then
 * checks both the toasts and views and the account fields the server changed. The account objects
 * are the server's live ones, so assertions on acc.driver see its latest writes. Changes a test
 * makes are made under the state's lock before the app fetches them.
 */
package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.auth.emergency.EmergencyContactActivity;
import com.solvovan.suanda.auth.idcard.IDCardCameraActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.user.authentication.AuthenticationActivity;
import com.solvovan.suanda.ui.user.qrcode.MyQRCodeActivity;
import com.solvovan.suanda.ui.user.userinfo.UserInfoActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import apiserver.State;

import static com.solvovan.suanda.TestSupport.click;
import static com.solvovan.suanda.TestSupport.dialogWith;
import static com.solvovan.suanda.TestSupport.grant;
import static com.solvovan.suanda.TestSupport.loginFreshPhone;
import static com.solvovan.suanda.TestSupport.nextStarted;
import static com.solvovan.suanda.TestSupport.open;
import static com.solvovan.suanda.TestSupport.text;
import static com.solvovan.suanda.jobs.MainPageJobsTest.rider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the account: real-name check, ID card photos, emergency contact, profile and avatar, driver QR code. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * This runs before each test, so routing, ButterKnife clicks and click timing start clean.
     */
    @Before
    public void freshStatics() {
        TestSupport.freshStatics();
    }

    /**
     * setText runs the field's text watchers just as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void realNameFromTheCertificationDialogGoesOnToTheIdPhotos() {
        // A fresh phone is not certified yet, so the launcher brings up its no-certification
        // dialog.
        State.Account acc = loginFreshPhone("1380");
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // dialogWith keeps the looper running until a shown dialog holds the button, which happens
        // once the launcher's reply has arrived.
        click(dialogWith(R.id.dialog_nocert_go).findViewById(R.id.dialog_nocert_go));
        AuthenticationActivity auth = open(AuthenticationActivity.class, nextStarted());

        // The empty fields are checked in order, first the name and then the number, and each has
        // its own toast.
        click(auth.findViewById(R.id.creat_bt));
        assertEquals(auth.getString(R.string.user_name_empty), ShadowToast.getTextOfLatestToast());
        type(auth, R.id.creat_name, "钱七");
        click(auth.findViewById(R.id.creat_bt));
        assertEquals(auth.getString(R.string.id_card_number_empty), ShadowToast.getTextOfLatestToast());
        type(auth, R.id.creat_number, "3301");
        click(auth.findViewById(R.id.creat_bt));
        // This toast is awaited rather than read at once, because it only comes after the looper
        // has run; the account stays uncertified.
        TestSupport.until(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, acc.driver.is_auth);
        type(auth, R.id.creat_number, "33010619900101123X");
        click(auth.findViewById(R.id.creat_bt));

        // A valid number starts the camera for the front side (type 1) from this flow (source 2),
        // and the form closes.
        Intent camera = nextStarted();
        assertEquals(IDCardCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("source", 0));
        assertEquals(1, camera.getIntExtra("type", 0));
        assertEquals(auth.getString(R.string.cret_success), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        assertEquals("钱七", acc.driver.name);
        assertEquals("33010619900101123X", acc.id_card);
        assertEquals(2, acc.driver.is_auth);
    }

    @Test
    public void idCardPhotosAreTakenAndUploadedThenTheContactPageOpens() {
        // The account is set past the real-name step (is_auth 2) directly on the server, under its
        // lock, before the launcher fetches it.
        State.Account acc = loginFreshPhone("1381");
        synchronized (TestSupport.server().state()) {
            acc.driver.name = "孙八";
            acc.id_card = "330106199001011234";
            acc.driver.is_auth = 2;
        }
        grant(Manifest.permission.CAMERA);
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // Waits for the launcher's driver fetch, so that the stored driver info reflects the
        // changes above.
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        Application app = RuntimeEnvironment.getApplication();
        // createIntent with 1 starts at the front side, and the extras name the flow the way the
        // real-name form sends them.
        Intent intent = IDCardCameraActivity.createIntent(app, 1).putExtra("title", "认证").putExtra("source", 2);
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, intent).setup().get();

        // the front side's hint and example; the flash turns on
        assertEquals(camera.getString(R.string.idcard_front), text(camera, R.id.idcardText));
        assertEquals(camera.getString(R.string.idcard_front_example), text(camera, R.id.idcardExampleView));
        android.widget.ImageView light = camera.findViewById(R.id.light);
        click(light);
        // getCreatedFromResId reports which drawable resource the ImageView now shows.
        assertEquals(R.drawable.camera_flash, shadowOf(light.getDrawable()).getCreatedFromResId());

        // For each step, in the order front, back and hand-held, these are the server's upload key
        // and the crop file that the camera writes into the external cache.
        String[] keys = {"idcard_name", "idcard_emblem", "idcard_handheld"};
        String[] files = {"idCardFrontCrop.jpg", "idCardBackCrop.jpg", "idcardPeopleCrop.jpg"};
        for (int i = 0; i < 3; i++) {
            File crop = new File(camera.getExternalCacheDir(), files[i]);
            // the first side is taken twice: a retake goes back to the camera
            for (int shot = 0; shot < (i == 0 ? 2 : 1); shot++) {
                if (shot > 0) {
                    click(camera.findViewById(R.id.back));
                    assertEquals(android.view.View.VISIBLE, camera.findViewById(R.id.camera_take).getVisibility());
                    assertEquals(android.view.View.INVISIBLE, camera.findViewById(R.id.camera_result).getVisibility());
                    // tap-to-focus works again
                    assertTrue(camera.findViewById(R.id.camera_surface).isEnabled());
                }
                // Deleting the crop first means that a length above zero below shows a new picture
                // was written, not an old one.
                crop.delete();
                // performClick is used without idling, so the result button can be checked before
                // anything the tap posted has run.
                assertTrue(camera.findViewById(R.id.camera_take).performClick());
                // "use photo" waits for the saved picture
                assertEquals(android.view.View.INVISIBLE, camera.findViewById(R.id.camera_result).getVisibility());
                // The picture is saved off the main thread. until keeps the looper turning while
                // the file is written, and settle then lets the posted update show the result
                // button.
                TestSupport.until(() -> crop.length() > 0);
                TestSupport.settle();
                assertEquals(android.view.View.VISIBLE, camera.findViewById(R.id.camera_result).getVisibility());
            }
            click(camera.findViewById(R.id.camera_result));
            // Uploads are keyed by field name and driver id; for example, idcard_name:7 for driver
            // 7.
            String key = keys[i] + ":" + acc.driver.id;
            TestSupport.until(() -> TestSupport.server().state().getUploads().containsKey(key));
            assertTrue(TestSupport.server().state().getUploads().get(key).data.length > 0);
            if (i < 2) {
                // the screen moves on to the next side
                TestSupport.until(() -> camera.findViewById(R.id.camera_result).getVisibility() != android.view.View.VISIBLE);
            }
        }
        // After the third upload a dialog holding a cancel view is shown, and the server already
        // has is_auth set to 1.
        dialogWith(R.id.dialog_cancel_tv);
        assertEquals(1, acc.driver.is_auth);
        // Moving the app's clock forward by 1100 ms runs the delayed step that stores the new
        // status and opens the contact page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, CommonUtils.getDriverInfo().getDriver().getIs_auth());
        assertEquals(EmergencyContactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedCameraClosesThePhotoScreen() {
        loginFreshPhone("1382");
        Application app = RuntimeEnvironment.getApplication();
        // Without the camera permission the screen asks for it with request code 100.
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class,
                IDCardCameraActivity.createIntent(app, 1)).setup().get();
        assertEquals(100, shadowOf(camera).getLastRequestedPermission().requestCode);
        // The refusal is fed straight to the callback, as the system would deliver it.
        camera.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(camera.getString(R.string.error_camera_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void emergencyContactFromTheMainPageDialogIsCheckedAndSent() {
        // Clearing the account's contact fields on the server makes the launcher ask for an
        // emergency contact.
        State.Account acc = rider("1383");
        synchronized (TestSupport.server().state()) {
            acc.driver.contact_name = null;
            acc.driver.contact_phone = null;
            acc.driver.contact_relation = null;
        }
        Robolectric.buildActivity(MainPageActivity.class).setup();
        Dialog ask = dialogWith(R.id.positiveButton);
        click(ask.findViewById(R.id.positiveButton));
        EmergencyContactActivity page = open(EmergencyContactActivity.class, nextStarted());
        // performClick does not look at the enabled state, so click() still reaches the checks
        // behind the disabled button.
        assertFalse(page.findViewById(R.id.submit_bt).isEnabled());

        type(page, R.id.emergency_linker_mobile, "5");
        // The field rejects the leading 5 and stays empty.
        assertEquals("", text(page, R.id.emergency_linker_mobile));
        // The checks behind the (disabled) submit button, in their order.
        String[][] cases = {
                {"", "", "emergency_linker_name_error"},
                {"Tom", "", "emergency_linker_name_not_chinese_error"},
                {"周九", "", "emergency_linker_mobile_hint"},
                {"周九", "1380", "phoneNumberError"},
                {"周九", "13700137000", "emergency_linker_relationship_error"},
        };
        // Each row gives the name, the mobile number and the string resource name of the expected
        // toast. The relationship stays empty throughout, so the last row fails on it.
        for (String[] c : cases) {
            type(page, R.id.emergency_linker_name, c[0]);
            type(page, R.id.emergency_linker_mobile, c[1]);
            click(page.findViewById(R.id.submit_bt));
            // getIdentifier turns the resource name into its id. An unknown name gives 0, and
            // getString then throws.
            int res = page.getResources().getIdentifier(c[2], "string", page.getPackageName());
            assertEquals(page.getString(res), ShadowToast.getTextOfLatestToast());
            assertFalse(page.findViewById(R.id.submit_bt).isEnabled());
        }
        // No case reached the server, so the contact is still unset.
        assertEquals(null, acc.driver.contact_name);

        click(page.findViewById(R.id.emergency_linker_relationship_zone));
        // The relationship picker is the latest dialog, and its ListView is found inside that
        // dialog's window.
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 with a null view and id 1 picks the second option, the parent entry.
        options.performItemClick(null, 1, 1);
        assertEquals(page.getString(R.string.emergency_relation_parent), text(page, R.id.emergency_linker_relationship));
        assertTrue(page.findViewById(R.id.submit_bt).isEnabled());
        // the server refuses the driver's own phone; the page stays
        type(page, R.id.emergency_linker_mobile, acc.driver.phone);
        click(page.findViewById(R.id.submit_bt));
        TestSupport.until(() -> "紧急联系人不能是本人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        type(page, R.id.emergency_linker_mobile, "13700137000");
        click(page.findViewById(R.id.submit_bt));

        // On success the page returns to the launcher and closes, and the server holds all three
        // contact fields.
        assertEquals(MainPageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("周九", acc.driver.contact_name);
        assertEquals("13700137000", acc.driver.contact_phone);
        assertEquals(page.getString(R.string.emergency_relation_parent), acc.driver.contact_relation);
        assertEquals(page.getString(R.string.emergency_contact_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * The search is depth first and returns the first ListView in child order, or null.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheDriverAndAPickedPictureBecomesTheAvatar() throws Exception {
        State.Account acc = rider("1384");
        // The old value is kept, so the wait below can see the server replace it.
        String before = acc.driver.head_img;
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        click(main.findViewById(R.id.ivUserAvatar));
        UserInfoActivity info = open(UserInfoActivity.class, nextStarted());
        TestSupport.until(() -> acc.driver.phone.equals(text(info, R.id.userinfo_phone_tv)));
        assertEquals("赵六", text(info, R.id.userinfo_name_tv));
        assertEquals(info.getString(R.string.verified), text(info, R.id.userinfo_gocret_tv));

        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The path is the cache folder's path with "image" appended and no separator, so it names
        // a sibling of the folder rather than a file inside it. It is deleted first so that a
        // length above zero means a new file.
        File cache = new File(info.getCacheDir().getAbsolutePath() + "image");
        cache.delete();
        click(info.findViewById(R.id.user_avatar_zone));
        // The picker is started from the activity, so the intent is in the activity's shadow, not
        // the application's.
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File picked = new File(info.getFilesDir(), "picked.jpg");
        // A small solid-colour JPEG is written as the file that the picker's result points to.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers the picker's result to the screen's onActivityResult, in the form
        // PictureSelector builds.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.resultIntent(Collections.singletonList(new com.luck.picture.lib.entity.LocalMedia(picked.getPath()))));

        // Both must change: the server's avatar URL and the local cache file.
        TestSupport.until(() -> !before.equals(acc.driver.head_img) && cache.length() > 0);
        assertTrue(acc.driver.head_img.contains("/uploads/"));
        assertNotNull(((ImageView) info.findViewById(R.id.ivUserAvatar)).getDrawable());
    }

    @Test
    public void aLargeDetailedSquarePhotoIsScaledForTheAvatar() throws Exception {
        // a square photo is not scaled down, and its JPEG stays over 100 KB down to quality 0
        int side = 1600;
        // Random colours in every pixel keep the JPEG large at any quality, and seed 7 makes the
        // picture the same on every run.
        int[] pixels = new int[side * side];
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap photo = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "square.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap avatar = com.solvovan.suanda.util.MyUtils.decodeScaledBitmap(picked.getPath());
        // A square picture comes back at its full 1600-pixel width.
        assertEquals(side, avatar.getWidth());
    }

    @Test
    public void myQrCodeEncodesTheDriverCode() throws Exception {
        State.Account acc = rider("1385");
        Application app = RuntimeEnvironment.getApplication();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info.findViewById(R.id.qrcode_ll));
        MyQRCodeActivity qr = open(MyQRCodeActivity.class, shadowOf(info).getNextStartedActivity());
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        // The code is drawn only after the driver info arrives, so the wait lasts until the image
        // holds a BitmapDrawable.
        TestSupport.until(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing reads the whole bitmap as a pure barcode, without searching for it in a scene. The
        // decoded text must equal the driver code held by the server.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(acc.driver.driver_code, decoded);
        assertEquals(acc.driver.phone, text(qr, R.id.userinfo_phone_tv));
    }

    @Test
    public void emptyDriverCodeShowsItsMessage() {
        State.Account acc = rider("1386");
        synchronized (TestSupport.server().state()) {
            // An empty code is set on the server under its lock, before the screen fetches it.
            acc.driver.driver_code = "";
        }
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        TestSupport.until(() -> qr.getString(R.string.my_qrcode_is_empty).equals(ShadowToast.getTextOfLatestToast()));
        // No image is set when the code is empty.
        assertEquals(null, ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
    }
}
