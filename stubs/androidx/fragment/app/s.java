package androidx.fragment.app;

/** FragmentPagerAdapter under the shrunk name s the app extends. */
public abstract class s extends FragmentPagerAdapter {
    public s(FragmentManager fm) {
        super(fm);
    }
}
