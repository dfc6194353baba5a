package com.elmelin.account.view;

/**
 * The user's personal information screen (AccountNavigator.startPersonalInfo, request 5). Its content is not in the tree; nothing opens it yet.
 */
public class PersonalInfoActivity extends BaseCompatActivity {
}
