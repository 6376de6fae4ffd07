/*
 * Base of a designer module: it keeps the session and title and leaves the content pane and focus
 * to subclasses. It collects clean-up Runnables, which dispose runs in insertion order and then
 * clears, so a second dispose runs none.
 */
package solvitix.main;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import solvitix.project.Session;

public abstract class Module {

    protected final Session session;
    /** Clean-up actions, run by dispose(). */
    protected final List<Runnable> disposables = new ArrayList<Runnable>();
    private final String title;

    public Module(Session session, String id, String title) {
        this.session = session;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void dispose() {
        for (Runnable disposable : disposables) {
            disposable.run();
        }
        disposables.clear();
    }

    public abstract Container createContentPane();

    public abstract void requestFocus();
}
