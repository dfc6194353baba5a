package com.elmelin.account.view;

/**
 * The account's home screen (AccountNavigator.createHomepageIntent). Its content is not in the tree; nothing opens it yet.
 */
public class AccountHomepageActivity extends BaseCompatActivity {
}
