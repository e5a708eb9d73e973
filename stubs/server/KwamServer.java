/*
 * Stand-in for the sales server that the app's threads (Thread/ThreadBase*) call on port 4051.
 * The real server can't be had; this one computes every answer from the CSV files in its data
 * directory (employees.csv, sales.csv, collections.csv; amounts in won, dates as yyyyMMdd) and
 * answers with the JSON keys the threads read. JDK only:
 *
 *     java stubs/server/KwamServer.java [dataDir]     (data dir by default stubs/server/data)
 *
 * stubs/hosts points the server names in the code's URLs at 127.0.0.1, where this listens.
 */
package kwamserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class KwamServer {
    public static final int PORT = 4051;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    record Employee(String seller, String id, String name, String phone, String type, long target) {}

    /** A sale or a collection; a collection has no customer name. */
    record Entry(LocalDate date, String seller, String emp, String cust, String custName, long amount) {}

    /** What one customer stands at on the asked date. */
    record Customer(String cust, String name, Employee emp, long total, long prevMonthCompare, String grade,
                    long orderDays, long bondDays) {}

    /** The rows of one seller and the asked employees, up to and including the asked date. */
    record Query(LocalDate date, String seller, List<Employee> emps, List<Entry> sales, List<Entry> collections) {}

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        Start(PORT, dir);
        System.out.println("KwamServer on 127.0.0.1:" + PORT + ", data " + dir.toAbsolutePath());
    }

    public static HttpServer Start(int nPort, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
        server.createContext("/", exchange -> {
            String strBody;
            int nStatus = 200;
            try {
                strBody = Answer(dataDir, exchange.getRequestURI().getPath());
                if (strBody == null) {
                    nStatus = 404;
                    strBody = Error("없는 주소입니다.");
                }
            } catch (Exception e) {
                nStatus = 500;
                strBody = Error(String.valueOf(e.getMessage()));
            }
            byte[] bBody = strBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(nStatus, bBody.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bBody);
            }
        });
        server.start();
        return server;
    }

    /** The JSON answer for a path, or null when no endpoint has that path. */
    static String Answer(Path dir, String strPath) throws IOException {
        String[] p = strPath.substring(1).split("/");
        List<Employee> employees = new ArrayList<>();
        for (String[] f : ReadCsv(dir.resolve("employees.csv"))) {
            employees.add(new Employee(f[0], f[1], f[2], f[3], f[4], Long.parseLong(f[5])));
        }

        if (p.length == 2 && p[0].equals("auth")) {
            for (Employee e : employees) {
                if (e.phone().equals(p[1])) {
                    return Json(Map.of("SELLER_CD", e.seller(), "PHONE_NO", e.phone(), "EMP_NM", e.name()));
                }
            }
            return Error("등록되지 않은 전화번호입니다.");
        }
        if (p.length < 4 || !p[0].equals("CallData")) {
            return null;
        }

        String strSeller = p[2];
        List<Employee> sellerEmps = new ArrayList<>();
        for (Employee e : employees) {
            if (e.seller().equals(strSeller)) {
                sellerEmps.add(e);
            }
        }
        if (sellerEmps.isEmpty()) {
            return Error("등록되지 않은 판매처입니다.");
        }

        switch (p[1] + "/" + p.length) {
            case "Common/4": {
                if (!p[3].equals("empList")) {
                    return null;
                }
                List<Map<String, String>> data = new ArrayList<>();
                for (Employee e : sellerEmps) {
                    data.add(Ordered("PHONE_NO", e.phone(), "SELLER_CD", e.seller(), "EMP_ID", e.id(), "EMP_NM", e.name(),
                            "USERTYPECODE", e.type()));
                }
                return Json(Map.of("data", data));
            }
            case "DashBoard/5":
            case "SalesManage/5": {
                Object q = MakeQuery(dir, sellerEmps, p[3], p[4]);
                if (q instanceof String) {
                    return (String)q;
                }
                return p[1].equals("DashBoard") ? DashBoard((Query)q) : SalesManage((Query)q);
            }
            case "SalesVariationAlert/6":
            case "SalesOrderAlert/6":
            case "BondReturnDayAlert/6":
            case "CollectManage/6": {
                Object q = MakeQuery(dir, sellerEmps, p[4], p[5]);
                if (q instanceof String) {
                    return (String)q;
                }
                if (p[1].equals("CollectManage")) {
                    return p[3].equals("all") ? CollectManage((Query)q) : null;
                }
                return AlertList((Query)q, p[1], p[3]);
            }
            default:
                return null;
        }
    }

    /** A Query, or the error answer as a String. */
    static Object MakeQuery(Path dir, List<Employee> sellerEmps, String strDate, String strEmp) throws IOException {
        LocalDate date;
        try {
            date = LocalDate.parse(strDate, DATE);
        } catch (Exception e) {
            return Error("날짜 형식이 올바르지 않습니다: " + strDate);
        }
        List<Employee> emps = new ArrayList<>();
        for (Employee e : sellerEmps) {
            if (strEmp.equals("all") || e.id().equals(strEmp)) {
                emps.add(e);
            }
        }
        if (emps.isEmpty()) {
            return Error("등록되지 않은 영업사원입니다: " + strEmp);
        }
        String strSeller = sellerEmps.get(0).seller();
        return new Query(date, strSeller, emps,
                ReadEntries(dir.resolve("sales.csv"), true, strSeller, emps, date),
                ReadEntries(dir.resolve("collections.csv"), false, strSeller, emps, date));
    }

    static List<Entry> ReadEntries(Path file, boolean bSales, String strSeller, List<Employee> emps, LocalDate date) throws IOException {
        List<Entry> entries = new ArrayList<>();
        for (String[] f : ReadCsv(file)) {
            LocalDate d = LocalDate.parse(f[0], DATE);
            boolean bEmp = emps.stream().anyMatch(e -> e.id().equals(f[2]));
            if (f[1].equals(strSeller) && bEmp && !d.isAfter(date)) {
                entries.add(new Entry(d, f[1], f[2], f[3], bSales ? f[4] : null, Long.parseLong(f[bSales ? 5 : 4])));
            }
        }
        return entries;
    }

    static String DashBoard(Query q) {
        LocalDate first = q.date().withDayOfMonth(1);
        long nTarget = q.emps().stream().mapToLong(Employee::target).sum();
        long nDay = Sum(q.sales(), null, q.date(), q.date());
        long nMonth = Sum(q.sales(), null, first, q.date());
        LocalDate prevMonth = q.date().minusMonths(1);
        LocalDate prevYear = q.date().minusYears(1);
        double dDayTarget = nTarget / (double)q.date().lengthOfMonth();

        Map<String, String> m = new LinkedHashMap<>();
        m.put("SALES_DAY_RECODE", Million(nDay));
        m.put("SALES_DAY_RECODE_PER", Rate(nDay, dDayTarget));
        m.put("SALES_SUM_RECODE", Million(nMonth));
        m.put("SALES_SUM_RECODE_PER", Rate(nMonth, nTarget));
        m.put("COMPARE_PREV_MONTH_RECODE", Million(nMonth - Sum(q.sales(), null, prevMonth.withDayOfMonth(1), prevMonth)));
        m.put("COMPARE_PREV_YEAR_RECODE", Million(nMonth - Sum(q.sales(), null, prevYear.withDayOfMonth(1), prevYear)));
        m.put("COLLECT_COST", Million(Sum(q.collections(), null, q.date(), q.date())));
        m.put("SUM_COLLECT_COST", Million(Sum(q.collections(), null, first, q.date())));
        m.put("NOT_COLLECT_COST", Million(Sum(q.sales(), null, LocalDate.MIN, q.date()) - Sum(q.collections(), null, LocalDate.MIN, q.date())));
        m.put("WORKDATE", q.date().format(DATE));
        m.put("SELLER_CD", q.seller());
        return Json(m);
    }

    static String SalesManage(Query q) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Customer c : Customers(q)) {
            counts.merge(c.grade().toUpperCase(), 1, Integer::sum);
            // the no-order bands count only 10days and over; their "normal" is not the grade's
            if (c.orderDays() > 10) {
                counts.merge(Band(c.orderDays()).toUpperCase(), 1, Integer::sum);
            }
        }
        return CountJson(counts, "DANGER", "WARNING", "CARE", "NORMAL", "30DAYS", "20DAYS", "10DAYS");
    }

    static String CollectManage(Query q) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Customer c : Customers(q)) {
            if (c.bondDays() >= 0) {
                counts.merge(Band(c.bondDays()).toUpperCase(), 1, Integer::sum);
            }
        }
        return CountJson(counts, "30DAYS", "20DAYS", "10DAYS");
    }

    static String AlertList(Query q, String strKind, String strFilter) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Customer c : Customers(q)) {
            String strGrade;
            long nDays = -1;
            if (strKind.equals("SalesVariationAlert")) {
                strGrade = c.grade();
            } else {
                nDays = strKind.equals("SalesOrderAlert") ? c.orderDays() : c.bondDays();
                if (nDays < 0) {
                    continue;
                }
                strGrade = Band(nDays);
            }
            if (!strFilter.equals("all") && !strFilter.equals(strGrade)) {
                continue;
            }
            Map<String, String> row = Ordered("EMP_CD", c.emp().id(), "EMP_NAME", c.emp().name(), "CUST_CD", c.cust(),
                    "CUST_NAME", c.name(), "TOTAL_COST", TenThousand(c.total()),
                    "PREV_MONTH_COMPARE", TenThousand(c.prevMonthCompare()), "GRADE", strGrade);
            if (nDays >= 0) {
                row.put("DAYS", String.format(Locale.US, "%,d", nDays));
            }
            data.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("WORKDATE", q.date().format(DATE));
        m.put("DATA", data);
        return Json(m);
    }

    /** Every customer with a sale by the asked employees through the date, by CUST_CD. */
    static List<Customer> Customers(Query q) {
        TreeMap<String, Entry> latest = new TreeMap<>();
        for (Entry e : q.sales()) {
            Entry last = latest.get(e.cust());
            if (last == null || !e.date().isBefore(last.date())) {
                latest.put(e.cust(), e);
            }
        }
        LocalDate first = q.date().withDayOfMonth(1);
        LocalDate prevMonth = q.date().minusMonths(1);
        List<Customer> customers = new ArrayList<>();
        for (Entry last : latest.values()) {
            String strCust = last.cust();
            Employee emp = q.emps().stream().filter(e -> e.id().equals(last.emp())).findFirst().get();
            long nMonth = Sum(q.sales(), strCust, first, q.date());
            long nPrev = Sum(q.sales(), strCust, prevMonth.withDayOfMonth(1), prevMonth);

            String strGrade = "normal";
            if (nPrev != 0) {
                double dDrop = (nPrev - nMonth) / (double)nPrev;
                strGrade = dDrop >= 0.5 ? "danger" : dDrop >= 0.3 ? "warning" : dDrop >= 0.1 ? "care" : "normal";
            }

            long nBondDays = -1;
            long nBalance = Sum(q.sales(), strCust, LocalDate.MIN, q.date()) - Sum(q.collections(), strCust, LocalDate.MIN, q.date());
            if (nBalance > 0) {
                LocalDate from = null;
                for (Entry c : q.collections()) {
                    if (c.cust().equals(strCust) && (from == null || c.date().isAfter(from))) {
                        from = c.date();
                    }
                }
                if (from == null) {
                    from = q.sales().stream().filter(s -> s.cust().equals(strCust)).map(Entry::date).min(LocalDate::compareTo).get();
                }
                nBondDays = ChronoUnit.DAYS.between(from, q.date());
            }
            customers.add(new Customer(strCust, last.custName(), emp, nMonth, nMonth - nPrev, strGrade,
                    ChronoUnit.DAYS.between(last.date(), q.date()), nBondDays));
        }
        return customers;
    }

    static String Band(long nDays) {
        return nDays > 30 ? "30days" : nDays > 20 ? "20days" : nDays > 10 ? "10days" : "normal";
    }

    /** The amounts of the entries dated from..to, of one customer or (strCust null) of all. */
    static long Sum(List<Entry> entries, String strCust, LocalDate from, LocalDate to) {
        long n = 0;
        for (Entry e : entries) {
            if ((strCust == null || e.cust().equals(strCust)) && !e.date().isBefore(from) && !e.date().isAfter(to)) {
                n += e.amount();
            }
        }
        return n;
    }

    static String Million(long nWon) {
        return String.format(Locale.US, "%,.1f", nWon / 1_000_000.0);
    }

    static String TenThousand(long nWon) {
        return String.format(Locale.US, "%,d", Math.round(nWon / 10_000.0));
    }

    static String Rate(long nValue, double dOf) {
        return String.format(Locale.US, "%.1f%%", dOf == 0 ? 0.0 : nValue * 100.0 / dOf);
    }

    static String CountJson(Map<String, Integer> counts, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, String.format(Locale.US, "%,d", counts.getOrDefault(k, 0)));
        }
        return Json(m);
    }

    static List<String[]> ReadCsv(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (!line.isBlank()) {
                String[] f = line.split(",", -1);
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                rows.add(f);
            }
        }
        return rows;
    }

    static Map<String, String> Ordered(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static String Error(String strMessage) {
        return Json(Map.of("ERROR", strMessage));
    }

    static String Json(Object value) {
        if (value instanceof Map<?, ?> map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(Json(e.getKey())).append(':').append(Json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List<?> list) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : list) {
                sb.append(sb.length() > 1 ? "," : "").append(Json(o));
            }
            return sb.append(']').toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
