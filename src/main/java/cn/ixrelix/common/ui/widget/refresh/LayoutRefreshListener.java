package cn.ixrelix.common.ui.widget.refresh;

/**
 * RefreshListener for a layout whose list loads more by itself: only onRefresh needs an implementation.
 */
public abstract class LayoutRefreshListener extends RefreshListener2 {
}
