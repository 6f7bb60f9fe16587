/*
 * Wraps a user-status payload in a BaseResultBean subclass. Gson fills Data with a UserStatus
 * holding a balance, certification and contract flags, real name, introduction, an invite-code
 * flag and two work-room ids. Callers read the status through getData and then its getters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserStatusResultBean extends BaseResultBean {
    /**
     * Stays null when the JSON has no Data key, so callers must check before reading the status.
     */
    @Expose
    private UserStatus Data;

    public UserStatus getData() {
        return Data;
    }

    public void setData(UserStatus data) {
        Data = data;
    }
    
    /**
     * A non-static inner class, so constructing it with new needs an enclosing
     * UserStatusResultBean instance.
     */
    public class UserStatus implements Serializable {
		private static final long serialVersionUID = 8897017601356366550L;
		@Expose
        private BigDecimal Balance;
        @Expose
        private boolean IsCertificate;
        @Expose
        private boolean IsContract;
        @Expose
        private String RealName;
        @Expose
        private String Introduction;
        /**
         * Public, so it can be written directly as well as through setInviteCodeUsed.
         */
        @Expose
        public boolean InviteCodeUsed;
        @Expose
        private int WorkRoomTypeId;
        @Expose
        private int WorkRoomAuditId;

        public BigDecimal getBalance() {
            return Balance;
        }

        public void setBalance(BigDecimal balance) {
            Balance = balance;
        }

        public boolean isIsCertificate() {
            return IsCertificate;
        }

        public void setIsCertificate(boolean IsCertificate) {
            this.IsCertificate = IsCertificate;
        }

        public boolean isIsContract() {
            return IsContract;
        }

        public void setIsContract(boolean IsContract) {
            this.IsContract = IsContract;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public boolean isInviteCodeUsed() {
            return InviteCodeUsed;
        }

        public void setInviteCodeUsed(boolean InviteCodeUsed) {
            this.InviteCodeUsed = InviteCodeUsed;
        }

        public int getWorkRoomTypeId() {
            return WorkRoomTypeId;
        }

        public void setWorkRoomTypeId(int WorkRoomTypeId) {
            this.WorkRoomTypeId = WorkRoomTypeId;
        }

        public int getWorkRoomAuditId() {
            return WorkRoomAuditId;
        }

        public void setWorkRoomAuditId(int WorkRoomAuditId) {
            this.WorkRoomAuditId = WorkRoomAuditId;
        }
    }
}
