/*
 * Runs the app's MIDlet lifecycle around VservManager ad screens. startApp shows a start ad once,
 * and after VservManager.startMainApp is set it shows the splash instead; destroyApp shows an end
 * ad once. constructorMainApp must run before startMainApp and loadResources, since it creates the
 * display handle, canvases and screens and loads the stored profile into static fields that other
 * screens read. The two instance-running flags stop a repeated lifecycle call from building a
 * second ad manager.
 */
package app;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.TrialAdController;

public class StartMidlet extends MIDlet {
    public MainCanvas mainCanvas;
    public SplashCanvas splashCanvas;
    public Display displayHandle;
    protected ModeLevelStore dataStore;
    protected ContactReader contactReader;
    protected FlagStore flagStore;
    protected TextInputListener inputForm;
    protected AppSettings contactStore;
    protected Settings hiddenContacts;
    protected Navigator lockContacts;
    protected NoticeForm startScreen;
    protected Preferences detailScreen;
    protected RecoverPasswordList forgotPasswordScreen;
    public Renderer adHandler;
    public static boolean showAdsFlag = true;
    public static boolean pauseFlag = true;
    public static boolean settingsScreenFlag = true;

    // Show the notice after login; FlagStore's stored flag, set to false by "Don't show again".
    public static boolean skipMainMenu = true;
    /**
     * Copied from the first stored level record; only the value 1 marks the app registered.
     */
    private static int profileLevel;
    private static int imageCount;

    /**
     * Static copies of the first stored record, so screens can read them without a MIDlet
     * reference.
     */
    public static String storedPassword;
    public static String storedHintQuestion;
    public static String storedHintAnswer;
    public static String storedEmail;
    public boolean isRegistered;
    public boolean exitFlag;
    public String platformName;
    private TrialAdController trialAdController;
    // ad configuration handed to VservManager
    static Hashtable configHashTable;
    /**
     * Set in destroyApp so the end-ad manager gets this MIDlet.
     */
    static MIDlet vservMidlet;
    /**
     * Each flag stays true once set, so its ad path runs at most once per process.
     */
    static boolean isStartInstanceRunning;
    static boolean isEndInstanceRunning;

    /**
     * The unconditional argument is ignored. The first call builds the end-ad configuration and
     * calls showAtEnd; later calls return at once.
     */
    public void destroyApp(boolean arg0) throws MIDletStateChangeException {
        vservMidlet = this;
        if (isEndInstanceRunning) {
            return;
        }

        isEndInstanceRunning = true;
        // Replaces the start configuration in the shared static field rather than reusing it.
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens",
                "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");

        VservManager vservManager = new VservManager(vservMidlet,
                configHashTable);
        vservManager.showAtEnd();
    }

    protected void pauseMainApp() {
    }

    /**
     * displayHandle and splashCanvas are only assigned in constructorMainApp, so this needs that
     * method to have run first.
     */
    protected void startMainApp() {
        displayHandle.setCurrent(splashCanvas);
    }

    public final void showScreen(Displayable d) {
        displayHandle.setCurrent(d);
    }

    public final void initTrialAds() {

        this.trialAdController = new TrialAdController(this, this.mainCanvas);
        TrialAdController.setViewport(240, 320, 2, 300);
        TrialAdController.setSize(240, 320);
        TrialAdController.setLogo(Resources.logo);

    }

    public final void hideAds() {
        TrialAdController.hideAd();
    }

    protected void pauseApp() {
        // Until VservManager reports the main app as started, pausing is ignored.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    /**
     * Synchronized like loadResources, so the loader thread cannot run before construction
     * finishes.
     */
    public synchronized void constructorMainApp() {
        isRegistered = false;
        exitFlag = false;
        displayHandle = Display.getDisplay(this);
        // load all resources
        new Resources();
        mainCanvas = new MainCanvas(this);
        // Must follow the creation of mainCanvas, because the controller is bound to that canvas.
        initTrialAds();
        splashCanvas = new SplashCanvas(this);
        dataStore = new ModeLevelStore();
        contactReader = new ContactReader(this);
        flagStore = new FlagStore();
        inputForm = new TextInputListener(this, mainCanvas);
        forgotPasswordScreen = new RecoverPasswordList(displayHandle, this, mainCanvas);
        contactStore = new AppSettings(this);
        hiddenContacts = new Settings(this);
        lockContacts = new Navigator(this);
        startScreen = new NoticeForm(this);
        detailScreen = new Preferences(this);

        adHandler = new Renderer(this);

        // Records must be loaded before the lines below read them, and only element 0 of each
        // array is used. For example, levels[0] = 1 leaves isRegistered true, while 0 or 2 leaves
        // it false.
        dataStore.loadRecords();
        profileLevel = dataStore.levels[0];
        storedPassword = dataStore.passwords[0];
        storedHintQuestion = dataStore.hintQuestions[0];
        storedHintAnswer = dataStore.hintAnswers[0];
        storedEmail = dataStore.emails[0];
        imageCount = dataStore.flags[0];
        System.out.println("Count========" + profileLevel);
        System.out.println("imageCounter=======" + imageCount);
        // Only a stored level of exactly 1 (a saved profile) marks the app registered; a level of
        // 0, or one above 1, leaves it unregistered.
        if (profileLevel == 1) {
            isRegistered = true;
        }
        flagStore.loadRecords();
        // The notice stays on by default when no flag was saved.
        if (FlagStore.recordFlags.length > 0) {
            skipMainMenu = FlagStore.recordFlags[0];
        }
        // Logged only here; System.getProperty returns null when the device does not define this
        // property.
        platformName = System.getProperty("microedition.platform");
        System.out.println("os is........" + platformName);

    }

    /**
     * Runs on the splash's loader thread, after constructorMainApp (both hold the MIDlet's lock):
     * checks the phone's contacts, loads the ad banners and lays the main menu out for them.
     */
    public synchronized void loadResources() {
        contactStore.loadPhoneContacts();
        TrialAdController.refreshAds(false);
        mainCanvas.createMainMenu();
    }

    public final void showProgress(ProgressBarCanvas progress) {
        displayHandle.setCurrent(progress);
    }

    /** The main menu's About item: the app's details and the engine's forms. */
    public final void showAbout() {
        TrialAdController.showAbout(mainCanvas);
    }

    protected void startApp() {
        // Once the start ad has handed over, each later startApp, such as a resume after pause,
        // goes straight to the splash.
        if (VservManager.startMainApp) {
            this.startMainApp();
            return;
        }

        // A repeat startApp while the start ad is still showing returns here, so only one start-ad
        // manager is created.
        if (isStartInstanceRunning) {
            return;
        }

        isStartInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens",
                "352x288|300x250|216x162|168x126|120x90");

        configHashTable.put("showAds", "true");

        // Unlike destroyApp, this passes the MIDlet directly rather than through vservMidlet.
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }

}
