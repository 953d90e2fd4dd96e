package protocol.messages;

/**
 * Stand-in for the ML library's generated model protos under the shrunk outer name k8, with the
 * two messages the first commit's LocalModel.toProto builds: k_2 a model's source (the model type's
 * number, its path and c, the kind of source) and l_2 the model info that holds one. Each is built
 * with its builder (n() gives one, T() builds l_2) and holds what was set.
 */
public final class k8 {

    private k8() {
    }

    public static final class k_2 {

        /** Where a model comes from. */
        public enum c {
            SOURCE_UNKNOWN,
            APP_ASSET,
            LOCAL
        }

        private final int modelType;
        private final String filePath;
        private final c kind;

        private k_2(a builder) {
            modelType = builder.modelType;
            filePath = builder.filePath;
            kind = builder.kind;
        }

        public static a n() {
            return new a();
        }

        public static final class a {

            private int modelType;
            private String filePath;
            private c kind = c.SOURCE_UNKNOWN;

            private a() {
            }

            public a a(int modelType) {
                this.modelType = modelType;
                return this;
            }

            public a b(String filePath) {
                this.filePath = filePath;
                return this;
            }

            public a a(c kind) {
                this.kind = kind;
                return this;
            }
        }
    }

    public static final class l_2 {

        private final k_2 source;

        private l_2(k_2 source) {
            this.source = source;
        }

        public static a n() {
            return new a();
        }

        public static final class a {

            private k_2 source;

            private a() {
            }

            public a a(k_2.a source) {
                this.source = new k_2(source);
                return this;
            }

            public l_2 T() {
                return new l_2(source);
            }
        }
    }
}
