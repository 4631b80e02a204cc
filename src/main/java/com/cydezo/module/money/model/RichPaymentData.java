package com.cydezo.module.money.model;

import java.util.List;

/**
 * The recharge choices the server offers (user/rich/payment).
 */
public class RichPaymentData {
    public List<Payment> payment;
}
