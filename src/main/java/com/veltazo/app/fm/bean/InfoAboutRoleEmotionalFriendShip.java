/*
 * Holds one role's basic profile and its dating-profile details together as a single Serializable
 * value, each part in its own nested bean reached through the outer getters and setters. The two
 * nested beans treat input differently: RoleEmotionalFriendShip trims every string it is given,
 * while RoleBasicInfoMessage stores strings as given and maps unset numbers to 0. Both nested
 * classes implement Serializable, and their fields are Strings, Integers or ints, so the outer
 * object can be written out whole with Java serialization.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;

public class InfoAboutRoleEmotionalFriendShip implements Serializable{
    /**
     * Either part may be null; the outer getters hand back whatever was last set, and no default
     * object is ever created for them.
     */
    private RoleBasicInfoMessage roleBasicInfoMessage;
    private RoleEmotionalFriendShip roleEmotionalFriendShip;



	public RoleBasicInfoMessage getRoleBasicInfoMessage() {
		return roleBasicInfoMessage;
	}



	public void setRoleBasicInfoMessage(
			RoleBasicInfoMessage roleBasicInfoMessage) {
		this.roleBasicInfoMessage = roleBasicInfoMessage;
	}



	public RoleEmotionalFriendShip getRoleEmotionalFriendShip() {
		return roleEmotionalFriendShip;
	}



	public void setRoleEmotionalFriendShip(
			RoleEmotionalFriendShip roleEmotionalFriendShip) {
		this.roleEmotionalFriendShip = roleEmotionalFriendShip;
	}



	/**
	 * Each string setter trims surrounding whitespace and lets null through unchanged, so
	 * setHeight(" 170 ") stores "170", setHeight(null) stores null, and an all-blank string
	 * becomes "" rather than null.
	 */
	public static class RoleEmotionalFriendShip implements Serializable {

		/**
		 * id and userId are boxed, so getId and getUserId return null until a setter runs; the
		 * setters take int, so once set these fields can't be put back to null through this class.
		 */
		private Integer id;

		private Integer userId;

		/**
		 * roleId is a primitive int, so getRoleId boxes it and returns 0 rather than null when it
		 * was never set, unlike getId and getUserId.
		 */
		private int roleId;

		private String emotionalState;

		private String height;

		private String education;

		private String occupation;

		private String weigth;

		private String nation;

		private String orgin;

		private String workPalce;

		private String myText;

		private String monthlyIncome;

		private String housingSituation;

		private String buyCar;

		private String isSmoking;

		private String isDrink;

		private String dateMarry;

		private String isChirden;

		private String isWantChirden;

		private String album;
		/**
		 * Primitive like roleId: getIsDeleted returns a boxed 0 when nothing was set, never null.
		 */
		private int isDeleted;

		public Integer getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Integer getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public Integer getRoleId() {
			return roleId;
		}

		public void setRoleId(int roleId) {
			this.roleId = roleId;
		}

		public String getEmotionalState() {
			return emotionalState;
		}

		public void setEmotionalState(String emotionalState) {
			this.emotionalState = emotionalState == null ? null : emotionalState
					.trim();
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height == null ? null : height.trim();
		}

		public String getEducation() {
			return education;
		}

		public void setEducation(String education) {
			this.education = education == null ? null : education.trim();
		}

		public String getOccupation() {
			return occupation;
		}

		public void setOccupation(String occupation) {
			this.occupation = occupation == null ? null : occupation.trim();
		}

		public String getWeigth() {
			return weigth;
		}

		public void setWeigth(String weigth) {
			this.weigth = weigth == null ? null : weigth.trim();
		}

		public String getNation() {
			return nation;
		}

		public void setNation(String nation) {
			this.nation = nation == null ? null : nation.trim();
		}

		public String getOrgin() {
			return orgin;
		}

		public void setOrgin(String orgin) {
			this.orgin = orgin == null ? null : orgin.trim();
		}

		public String getWorkPalce() {
			return workPalce;
		}

		public void setWorkPalce(String workPalce) {
			this.workPalce = workPalce == null ? null : workPalce.trim();
		}

		public String getMyText() {
			return myText;
		}

		public void setMyText(String myText) {
			this.myText = myText == null ? null : myText.trim();
		}

		public String getMonthlyIncome() {
			return monthlyIncome;
		}

		public void setMonthlyIncome(String monthlyIncome) {
			this.monthlyIncome = monthlyIncome == null ? null : monthlyIncome
					.trim();
		}

		public String getHousingSituation() {
			return housingSituation;
		}

		public void setHousingSituation(String housingSituation) {
			this.housingSituation = housingSituation == null ? null
					: housingSituation.trim();
		}

		public String getBuyCar() {
			return buyCar;
		}

		public void setBuyCar(String buyCar) {
			this.buyCar = buyCar == null ? null : buyCar.trim();
		}

		public String getIsSmoking() {
			return isSmoking;
		}

		public void setIsSmoking(String isSmoking) {
			this.isSmoking = isSmoking == null ? null : isSmoking.trim();
		}

		public String getIsDrink() {
			return isDrink;
		}

		public void setIsDrink(String isDrink) {
			this.isDrink = isDrink == null ? null : isDrink.trim();
		}

		public String getDateMarry() {
			return dateMarry;
		}

		public void setDateMarry(String dateMarry) {
			this.dateMarry = dateMarry == null ? null : dateMarry.trim();
		}

		public String getIsChirden() {
			return isChirden;
		}

		public void setIsChirden(String isChirden) {
			this.isChirden = isChirden == null ? null : isChirden.trim();
		}

		public String getIsWantChirden() {
			return isWantChirden;
		}

		public void setIsWantChirden(String isWantChirden) {
			this.isWantChirden = isWantChirden == null ? null : isWantChirden
					.trim();
		}

		public String getAlbum() {
			return album;
		}

		public void setAlbum(String album) {
			this.album = album == null ? null : album.trim();
		}
		/**
		 * The Integer return type wraps the int field on each call, so a caller comparing two
		 * results with == compares objects, not values; use equals or unbox first.
		 */
		public Integer getIsDeleted() {
			return isDeleted;
		}

		public void setIsDeleted(int isDeleted) {
			this.isDeleted = isDeleted;
		}
	}

    /**
     * Unlike RoleEmotionalFriendShip, the setters here store strings exactly as given, without
     * trimming. The fields are boxed Integer, but the accessors take and return int; a field that
     * the reply left out reads as 0.
     */
    public static class RoleBasicInfoMessage implements Serializable {
        /**
         * Because the getters turn null into 0, a caller can't tell an unset id from a real 0
         * through getId; only the field itself keeps that difference.
         */
        private Integer id;

        private Integer userId;

        private String roleName;

        private Integer sex;

        private Integer isDeleted;

        private String roleNickName;

        private String roleHeadUrl;

        private String birthDate;

        private Integer roleCategory;

        private String myText;

        /**
         * birthDate is a plain string with no parsing or format check, returned exactly as stored.
         */
        public String getBirthDate() {
			return birthDate;
		}

		public void setBirthDate(String birthDate) {
			this.birthDate = birthDate;
		}

		/**
		 * roleNumber is a public field with no accessor pair, so callers read and write it
		 * directly; being a String, it is not covered by the 0 fallback the int getters give.
		 */
		public  String roleNumber;

        public int getId() {
            return id == null ? 0 : id;
        }

        /**
         * Autoboxes the int into the Integer field, so after any call to setId the getter returns
         * the stored value instead of the 0 fallback.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId == null ? 0 : userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getSex() {
            return sex == null ? 0 : sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getIsDeleted() {
            return isDeleted == null ? 0 : isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getRoleNickName() {
            return roleNickName;
        }

        public void setRoleNickName(String roleNickName) {
            this.roleNickName = roleNickName;
        }

        public String getRoleHeadUrl() {
            return roleHeadUrl;
        }

        public void setRoleHeadUrl(String roleHeadUrl) {
            this.roleHeadUrl = roleHeadUrl;
        }

        public int getRoleCategory() {
            return roleCategory == null ? 0 : roleCategory;
        }

        public void setRoleCategory(int roleCategory) {
            this.roleCategory = roleCategory;
        }

        public String getMyText() {
            return myText;
        }

        public void setMyText(String myText) {
            this.myText = myText;
        }
    }

}
