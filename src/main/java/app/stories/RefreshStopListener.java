/*
 * Runnable that stops the swipe-to-refresh spinner of the fragment reached through the holder's
 * outer field. setRefreshing touches a view, so it must run on the main thread.
 */
package app.stories;

public final class RefreshStopListener implements Runnable
{
    public final StoriesFragment.RefreshHolder host;

    public RefreshStopListener(StoriesFragment.RefreshHolder host)
    {
        this.host = host;
    }

    @Override
    public final void run()
    {
        host.outer.swipeRefresh.setRefreshing(false);
    }
}
