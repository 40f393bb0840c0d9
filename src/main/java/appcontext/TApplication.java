package appcontext;

import utilities.FirstStarApplication;

/**
 * The application's shared state under its older name: TApplication.applicationContext and
 * TApplication.currentActivity are the same static fields as FirstStarApplication's, so the
 * running application sets them in one place.
 */
public class TApplication extends FirstStarApplication {
}
