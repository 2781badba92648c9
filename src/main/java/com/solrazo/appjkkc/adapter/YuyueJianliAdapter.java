package com.solrazo.appjkkc.adapter;

/**
 *预约监理 
 */
public class YuyueJianliAdapter {
}
