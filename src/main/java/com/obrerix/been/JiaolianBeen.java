package com.obrerix.been;

/**
 * One coach entry. No caller reads or writes any member yet.
 */
public class JiaolianBeen {

}
