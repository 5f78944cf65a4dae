/*
 * Holds the contacts whose birthdays fall on given days. ContactsEntity holds ContactList items,
 * and each item holds a time and the Persons for that day. Accessors store and return the list
 * objects as given, so a caller and this object share the same lists. Nothing is validated, and
 * unset fields stay null or zero.
 */
package com.hihonor.assistant.birthday.model;

import java.util.List;

/**
 * 生日联系人数据：按日期分组的联系人列表
 */
public class ContactsEntity {
    private List<ContactList> contactList;

    public List<ContactList> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactList> contactList) {
        this.contactList = contactList;
    }

    /**
     * 某一天过生日的联系人
     */
    public static class ContactList {
        /**
         * Zero until set. The unit of this long is not defined here.
         */
        private long time;

        /**
         * Null until set. The list is shared with whoever set it.
         */
        private List<Persons> persons;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<Persons> getPersons() {
            return persons;
        }

        public void setPersons(List<Persons> persons) {
            this.persons = persons;
        }

        /**
         * 联系人
         */
        public static class Persons {
            private String personId;

            private String name;

            private String uri;

            private String image;

            /**
             * Zero until set. Its values are not checked here.
             */
            private int bdayType;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getBdayType() {
                return bdayType;
            }

            public void setBdayType(int bdayType) {
                this.bdayType = bdayType;
            }
        }
    }
}
