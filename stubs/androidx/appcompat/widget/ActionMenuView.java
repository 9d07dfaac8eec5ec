// Stand-in for AppCompat's ActionMenuView: holds its presenter.
package androidx.appcompat.widget;

import widget.MenuPresenter;

public class ActionMenuView {
    public MenuPresenter y0;
}
