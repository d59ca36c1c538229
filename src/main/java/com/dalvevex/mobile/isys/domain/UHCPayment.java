/*
 * Read-only record of one premium payment: its due date, amount and paid flag. The nested Builder
 * collects these values, and build() copies all three into a new payment that has no setters.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class UHCPayment {
    private LocalDate dueDate;
    private BigDecimal premiumAmount;
    /**
     * False unless the builder's paid(true) was called.
     */
    private boolean paid;

    @UnknownCaller
    private UHCPayment() {};

    private UHCPayment(Builder builder) {
        this.dueDate = builder.dueDate;
        this.premiumAmount = builder.premiumAmount;
        this.paid = builder.paid;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public LocalDate getDueDate() {
        return dueDate;
    }

    public BigDecimal getPremiumAmount() {
        return premiumAmount;
    }

    public boolean isPaid() {
        return paid;
    }

     /**
      * Each setter returns this for chaining; build() may run with nothing set, giving a null date
      * and amount and an unpaid payment.
      */
     public static final class Builder {
         private LocalDate dueDate;
         private BigDecimal premiumAmount;
         private boolean paid;

         private Builder() {
         }

         public Builder dueDate(LocalDate dueDate) {
             this.dueDate = dueDate;
             return this;
         }

         public Builder premiumAmount(BigDecimal premiumAmount) {
             this.premiumAmount = premiumAmount;
             return this;
         }

         public Builder paid(boolean paid) {
             this.paid = paid;
             return this;
         }

         public UHCPayment build() {
             return new UHCPayment(this);
         }
    }
}
