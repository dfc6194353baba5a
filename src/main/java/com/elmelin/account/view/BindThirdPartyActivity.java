package com.elmelin.account.view;

/**
 * The screen that binds a third-party (WeChat) account (AccountNavigator.startBindThirdParty). Its content is not in the tree; nothing opens it yet.
 */
public class BindThirdPartyActivity extends BaseCompatActivity {
}
