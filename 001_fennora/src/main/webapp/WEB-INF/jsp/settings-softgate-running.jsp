<%-- The SoftGate save runs in the background: polls /admin/settings-softgate/status until it names the result page --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="s2h.menu.CustomerLAN.softgate"/></title>
<script type="text/javascript">
function poll() {
  var r = new XMLHttpRequest();
  r.open("GET", "${pageContext.request.contextPath}/admin/settings-softgate/status");
  r.onload = function () {
    var s = r.responseText;
    if (s.charAt(0) == "/") { window.location = "${pageContext.request.contextPath}" + s; }
    else if (s == "RUNNING") { setTimeout(poll, 2000); }
    else { document.getElementById("status").textContent = s; }
  };
  r.send();
}
</script>
</head>
<body onload="poll()">
<%@ include file="status-header.jspf" %>
<div id="content">
<p id="status"><spring:message code="s2h.settings.running"/></p>
</div>
</body>
</html>
