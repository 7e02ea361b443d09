package unnamed;

/**
 * Local storage of the user settings and of the UI strings per locale.
 */
public interface StorageService {

    void saveUserSettings(UserSettings userSettings);

    /**
     * Null when nothing was saved yet.
     */
    UserSettings loadUserSettings();

    void saveUIProperties(UiProperties uiProperties);

    /**
     * Null when nothing (or an empty table) was saved for the locale.
     */
    UiProperties loadUIProperties(String currentLocale);
}
