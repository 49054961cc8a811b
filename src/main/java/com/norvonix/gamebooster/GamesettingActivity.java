package com.norvonix.gamebooster;

import com.norvonix.gamebooster.main.MainActivity;

/**
 * Game settings: the main tabbed screen.
 */
public class GamesettingActivity extends MainActivity {
}
