/*
 * Groups the app's status codes as enums. Each constant carries a fixed integer in its public
 * Value field, numbered from 1 in declaration order.
 */
package com.zallelia.klivet.Helper;

public class EnumList
{
    public enum Status {
        Success(1),
        Failed(2),
        Exception(3);

        /**
         * Value is stored explicitly instead of coming from ordinal(), which starts at 0, so
         * Failed.Value is 2 while Failed.ordinal() is 1.
         */
        public final int Value;
        private Status(int val) { Value = val; }
    }
    public enum PatientStatus {
        Active(1),
        Pasive(2),
        Dead(3);

        public final int Value;

        private PatientStatus(int val) { Value = val; }
    }

    public enum OrderStatus {
        Processing(1),
        Rejected(2),
        Accepted(3),
        Completed(4);

        public final int Value;
        private OrderStatus(int val) { Value = val; }
    }

    public enum AppointmentStatus {
        ToDo(1),
        Done(2),
        All(3);

        public final int Value;

        private AppointmentStatus(int val) { Value = val; }
    }

    public enum AppointmentType {
        Account(1),
        Animal(2);

        public final int Value;

        private AppointmentType(int val) { Value = val; }
    }

}
