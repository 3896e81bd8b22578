package cn.ixrelix.ui.activity.web;

/**
 * An article page: the web screen, opened with the BaseH5Activity extras (URL, article id, share).
 */
public class ArticleWebActivity extends BaseH5Activity {
}
